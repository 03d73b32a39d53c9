/*
 * Forwards a click on its view to the add screen's showRepeatDialog, which opens the list of
 * repeat choices.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.view.View;

class AddDayRepeatClickListener implements View.OnClickListener {
    final AddDayCountActivity activity;
    AddDayRepeatClickListener(AddDayCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRepeatDialog();
    }
}
