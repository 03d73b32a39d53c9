/*
 * Reacts to the reminder switch on the details screen. Every toggle marks the screen edited, and
 * the reminder-time row is shown when on and hidden, without its space, when off.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.view.View;
import android.widget.CompoundButton;

class HomeworkDetailsCheckListener implements CompoundButton.OnCheckedChangeListener {

    final HomeworkDetailsActivity activity;

    HomeworkDetailsCheckListener(HomeworkDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.edited = true;
        activity.hintTimeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
