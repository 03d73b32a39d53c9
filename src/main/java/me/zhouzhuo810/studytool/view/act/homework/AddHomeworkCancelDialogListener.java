package me.zhouzhuo810.studytool.view.act.homework;

import android.widget.TextView;

/**
 * Cancel dialog choices on the add screen: close without saving, or save after calendar
 * permission.
 */
class AddHomeworkCancelDialogListener implements d.a.a.c.a.o.b_2 {

    final AddHomeworkActivity activity;

    AddHomeworkCancelDialogListener(AddHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TextView textView) {
        activity.closeActivity();
    }

    @Override
    public void b(TextView textView) {
        activity.requestCalendarThenSave();
    }
}
