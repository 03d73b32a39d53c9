/*
 * Handles the details screen's delete button by asking the activity to confirm deleting the loaded
 * homework. It does nothing while no homework is loaded.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.view.View;

class HomeworkDetailsDeleteClickListener implements View.OnClickListener {

    final HomeworkDetailsActivity activity;

    HomeworkDetailsDeleteClickListener(HomeworkDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.homework == null) {
            return;
        }
        activity.confirmDeleteWork(activity.homework.getId());
    }
}
