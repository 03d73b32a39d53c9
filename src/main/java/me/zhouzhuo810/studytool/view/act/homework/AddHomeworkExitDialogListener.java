package me.zhouzhuo810.studytool.view.act.homework;

import android.widget.TextView;

/**
 * Choice handler for the exit dialog from the add screen's title bar.
 */
class AddHomeworkExitDialogListener implements d.a.a.c.a.o.b_2 {

    final AddHomeworkTitleBarListener owner;

    AddHomeworkExitDialogListener(AddHomeworkTitleBarListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(TextView textView) {
        // Leaves without saving.
        owner.activity.closeActivity();
    }

    @Override
    public void b(TextView textView) {
        // Saving still needs calendar permission first.
        owner.activity.requestCalendarThenSave();
    }
}
