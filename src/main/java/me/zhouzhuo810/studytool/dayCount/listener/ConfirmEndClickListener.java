package me.zhouzhuo810.studytool.dayCount.listener;

import android.view.View;

class ConfirmEndClickListener implements View.OnClickListener {

    EndTimePickerView endTimePickerView;

    ConfirmEndClickListener(EndTimePickerView endTimePickerView) {
        this.endTimePickerView = endTimePickerView;
    }

    @Override
    public void onClick(View v) {
        // Confirm calls returnData() and then dismiss(), the same dismiss() that cancel calls. Keep that order.
        endTimePickerView.fragment.endPicker.returnData();
        endTimePickerView.fragment.endPicker.dismiss();
    }
}
