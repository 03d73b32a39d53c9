/*
 * Forwards a click on its view to the edit screen's showRepeatDialog, which opens the list of
 * repeat choices.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.view.View;

class EditDayRepeatClickListener implements View.OnClickListener {
    final EditDayCountActivity activity;
    EditDayRepeatClickListener(EditDayCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRepeatDialog();
    }
}
