package me.zhouzhuo810.studytool.dayCount.listener;

import android.view.View;

class CancelStartClickListener implements View.OnClickListener {

    StartPickerLayoutListener layoutListener;

    CancelStartClickListener(StartPickerLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    /**
     * Calls only dismiss() on the start picker. Unlike the confirm button it skips returnData().
     */
    @Override
    public void onClick(View v) {
        layoutListener.fragment.startPicker.dismiss();
    }
}
