/*
 * Handles the exit prompt opened by the title bar's back action, reaching the activity through
 * that title-bar listener. Cancel closes without saving, and confirm requests calendar permission
 * and then saves.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.widget.TextView;

class AddHomeworkExitDialogListener implements me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog.OnButtonClickListener {

    final AddHomeworkTitleBarListener owner;

    AddHomeworkExitDialogListener(AddHomeworkTitleBarListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(TextView textView) {
        owner.activity.closeActivity();
    }

    @Override
    public void onConfirm(TextView textView) {
        owner.activity.requestCalendarThenSave();
    }
}
