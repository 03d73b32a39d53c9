package me.zhouzhuo810.studytool.dayCount.listener;

import android.view.View;

class CancelStartClickListener implements View.OnClickListener {

    StartTimePickerView startTimePickerView;

    CancelStartClickListener(StartTimePickerView startTimePickerView) {
        this.startTimePickerView = startTimePickerView;
    }

    /**
     * Calls only dismiss() on the start picker. Unlike the confirm button it skips returnData().
     */
    @Override
    public void onClick(View v) {
        startTimePickerView.fragment.startPicker.dismiss();
    }
}
