package me.zhouzhuo810.studytool.view.act.homework;

import android.view.View;

/**
 * Confirm differs from cancel only by calling returnData before dismiss; keep that order.
 */
class HomeworkDetailsTimePickerConfirmListener implements View.OnClickListener {

    final HomeworkDetailsTimePickerLayoutListener owner;

    HomeworkDetailsTimePickerConfirmListener(HomeworkDetailsTimePickerLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.timePicker.returnData();
        owner.activity.timePicker.dismiss();
    }
}
