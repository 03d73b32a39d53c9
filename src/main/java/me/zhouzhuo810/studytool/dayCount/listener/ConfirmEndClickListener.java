package me.zhouzhuo810.studytool.dayCount.listener;

import android.view.View;

class ConfirmEndClickListener implements View.OnClickListener {

    EndPickerLayoutListener layoutListener;

    ConfirmEndClickListener(EndPickerLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onClick(View v) {
        // Confirm calls returnData() and then dismiss(), the same dismiss() that cancel calls. Keep that order.
        layoutListener.fragment.endPicker.returnData();
        layoutListener.fragment.endPicker.dismiss();
    }
}
