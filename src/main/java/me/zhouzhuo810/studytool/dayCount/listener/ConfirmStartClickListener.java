package me.zhouzhuo810.studytool.dayCount.listener;

import android.view.View;

class ConfirmStartClickListener implements View.OnClickListener {

    StartPickerLayoutListener layoutListener;

    ConfirmStartClickListener(StartPickerLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onClick(View v) {
        // Confirm calls returnData() first, then the same dismiss() that cancel uses. Keep that order.
        layoutListener.fragment.startPicker.returnData();
        layoutListener.fragment.startPicker.dismiss();
    }
}
