package me.zhouzhuo810.studytool.view.act.homework;

import android.view.View;

/**
 * The OK button calls returnData before dismiss; this order is kept.
 */
class HomeWorkConfirmClickListener implements View.OnClickListener {
    final HomeWorkHintTimePickerListener owner;

    HomeWorkConfirmClickListener(HomeWorkHintTimePickerListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.owner.activity.timePicker.returnData();
        owner.owner.activity.timePicker.dismiss();
    }
}
