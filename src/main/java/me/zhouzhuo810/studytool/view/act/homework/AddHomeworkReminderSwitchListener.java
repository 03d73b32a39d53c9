/*
 * Reacts to the add screen's reminder switch. Every toggle marks the form edited, and the
 * reminder-time row is shown when the switch is on and hidden when it is off.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.view.View;
import android.widget.CompoundButton;

class AddHomeworkReminderSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final AddHomeworkActivity activity;

    AddHomeworkReminderSwitchListener(AddHomeworkActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.edited = true;
        // GONE also removes the row's space from the layout.
        activity.hintTimeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
