package me.zhouzhuo810.studytool.dayCount.listener;

import android.view.View;

class CancelStartClickListener implements View.OnClickListener {

    StartTimePickerView startTimePickerView;

    CancelStartClickListener(StartTimePickerView startTimePickerView) {
        this.startTimePickerView = startTimePickerView;
    }

    /**
     * Calls only b() on the start picker. Unlike the confirm button it skips j().
     */
    @Override
    public void onClick(View v) {
        startTimePickerView.fragment.startPicker.dismiss();
    }
}
