package me.zhouzhuo810.studytool.dayCount.listener;

import android.view.View;

class CancelEndClickListener implements View.OnClickListener {

    EndPickerLayoutListener layoutListener;

    CancelEndClickListener(EndPickerLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onClick(View v) {
        // Calls only dismiss() on the end picker and skips returnData(), so nothing is saved.
        layoutListener.fragment.endPicker.dismiss();
    }
}
