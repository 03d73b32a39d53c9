/*
 * Handles the two buttons of the save prompt that the title bar's back button opens. Cancel closes
 * the editor without saving, and confirm calls saveNote through the listener's activity.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog;

class BackDialogListener implements TwoButtonDialog.OnButtonClickListener {
    final TitleBarListener titleListener;

    BackDialogListener(TitleBarListener titleListener) {
        this.titleListener = titleListener;
    }

    @Override
    public void onCancel(TextView v) {
        titleListener.activity.closeActivity();
    }

    @Override
    public void onConfirm(TextView v) {
        titleListener.activity.saveNote();
    }
}
