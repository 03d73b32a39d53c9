/*
 * Answers a tap by asking AddHomeworkActivity to show its reminder time picker.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.view.View;

/**
 * Opens the reminder time picker on the add screen.
 */
class AddHomeworkHintTimeClickListener implements View.OnClickListener {

    final AddHomeworkActivity activity;

    AddHomeworkHintTimeClickListener(AddHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tapped view is not read, so the same listener can be set on several views.
        activity.showTimePicker();
    }
}
