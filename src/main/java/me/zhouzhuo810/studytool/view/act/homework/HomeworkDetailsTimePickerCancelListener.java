package me.zhouzhuo810.studytool.view.act.homework;

import android.view.View;

/**
 * Cancel in the details time picker only calls dismiss, without returnData.
 */
class HomeworkDetailsTimePickerCancelListener implements View.OnClickListener {

    final HomeworkDetailsTimePickerLayoutListener owner;

    HomeworkDetailsTimePickerCancelListener(HomeworkDetailsTimePickerLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.timePicker.dismiss();
    }
}
