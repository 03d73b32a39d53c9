package me.zhouzhuo810.studytool.view.act.homework;

import android.view.View;

/**
 * Confirm calls returnData before dismiss; cancel calls only dismiss. Keep this order.
 */
class AddHomeworkTimePickerConfirmListener implements View.OnClickListener {

    final AddHomeworkTimePickerLayoutListener owner;

    AddHomeworkTimePickerConfirmListener(AddHomeworkTimePickerLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.timePicker.returnData();
        owner.activity.timePicker.dismiss();
    }
}
