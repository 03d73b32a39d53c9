package me.zhouzhuo810.studytool.view.act.day;

import android.widget.TextView;

import dialog.lib.ui.core.widget.ConfirmDialog;

/**
 * Only the confirm button calls deleteDay. Cancel closes the dialog and leaves the entry in place.
 */
class DeleteConfirmCallback implements ConfirmDialog.OnConfirmClickListener {
    final DeleteClickListener owner;
    DeleteConfirmCallback(DeleteClickListener o){this.owner=o;}
    @Override
    public void onCancelClick(TextView t) {
    }
    @Override
    public void onConfirmClick(TextView t) {
        owner.activity.deleteDay();
    }
}
