/*
 * Handles the buttons of a save prompt on the add screen. Cancel closes the screen without saving.
 * Confirm goes through the calendar permission request and then saves.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.widget.TextView;

class AddHomeworkCancelDialogListener implements me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog.OnButtonClickListener {

    final AddHomeworkActivity activity;

    AddHomeworkCancelDialogListener(AddHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(TextView textView) {
        activity.closeActivity();
    }

    @Override
    public void onConfirm(TextView textView) {
        activity.requestCalendarThenSave();
    }
}
