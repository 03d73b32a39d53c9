/*
 * Dialog callback for the delete confirmation. Cancelling does nothing, and confirming runs
 * deleteDay on the activity, which it reaches through the owning click listener.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog;

class DeleteConfirmCallback implements TwoButtonDialog.OnButtonClickListener {
    final DeleteClickListener owner;
    DeleteConfirmCallback(DeleteClickListener owner){this.owner=owner;}
    @Override
    public void onCancel(TextView t) {
    }
    @Override
    public void onConfirm(TextView t) {
        owner.activity.deleteDay();
    }
}
