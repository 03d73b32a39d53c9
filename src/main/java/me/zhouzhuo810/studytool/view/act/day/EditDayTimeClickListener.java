/*
 * Forwards a click on its view to the edit screen's showDatePicker, which opens the reused date
 * picker.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.view.View;

class EditDayTimeClickListener implements View.OnClickListener {
    final EditDayCountActivity activity;
    EditDayTimeClickListener(EditDayCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePicker();
    }
}
