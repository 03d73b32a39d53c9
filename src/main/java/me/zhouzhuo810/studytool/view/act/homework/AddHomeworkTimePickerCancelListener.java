package me.zhouzhuo810.studytool.view.act.homework;

import android.view.View;

/**
 * Cancel in the add screen's picker only calls dismiss, without returnData.
 */
class AddHomeworkTimePickerCancelListener implements View.OnClickListener {

    final AddHomeworkTimePickerLayoutListener owner;

    AddHomeworkTimePickerCancelListener(AddHomeworkTimePickerLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.timePicker.dismiss();
    }
}
