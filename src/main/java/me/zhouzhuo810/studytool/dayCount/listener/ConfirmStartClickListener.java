package me.zhouzhuo810.studytool.dayCount.listener;

import android.view.View;

class ConfirmStartClickListener implements View.OnClickListener {

    StartTimePickerView startTimePickerView;

    ConfirmStartClickListener(StartTimePickerView startTimePickerView) {
        this.startTimePickerView = startTimePickerView;
    }

    @Override
    public void onClick(View v) {
        // Confirm calls returnData() first, then the same dismiss() that cancel uses. Keep that order.
        startTimePickerView.fragment.startPicker.returnData();
        startTimePickerView.fragment.startPicker.dismiss();
    }
}
