package me.zhouzhuo810.studytool.view.act.homework;

import android.view.View;

/**
 * The cancel button only calls dismiss on the picker.
 */
class HomeWorkCancelClickListener implements View.OnClickListener {
    final HomeWorkHintTimePickerListener owner;

    HomeWorkCancelClickListener(HomeWorkHintTimePickerListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.owner.activity.timePicker.dismiss();
    }
}
