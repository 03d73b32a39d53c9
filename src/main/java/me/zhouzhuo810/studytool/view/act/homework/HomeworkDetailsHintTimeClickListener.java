/*
 * Answers a tap by asking HomeworkDetailsActivity to show its reminder time picker.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.view.View;

/**
 * Opens the reminder time picker on the details screen.
 */
class HomeworkDetailsHintTimeClickListener implements View.OnClickListener {

    final HomeworkDetailsActivity activity;

    HomeworkDetailsHintTimeClickListener(HomeworkDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tapped view is ignored, and each tap opens a new picker request on the activity.
        activity.showHintTimePicker();
    }
}
