/*
 * Buttons of the exit-edit dialog: cancel closes the add-word screen without saving, confirm calls
 * saveWord; both reach the activity through the title-bar listener that created this object.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog;

class ExitEditDialogListener implements TwoButtonDialog.OnButtonClickListener {
    final AddWordTitleBarListener owner;

    ExitEditDialogListener(AddWordTitleBarListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(TextView textView) {
        owner.activity.closeActivity();
    }

    @Override
    public void onConfirm(TextView textView) {
        owner.activity.saveWord();
    }
}
