/*
 * Forwards a click on its view to the add screen's showDatePicker, which opens the date picker for
 * the entry.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.view.View;

class AddDayTimeClickListener implements View.OnClickListener {
    final AddDayCountActivity activity;
    AddDayTimeClickListener(AddDayCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePicker();
    }
}
