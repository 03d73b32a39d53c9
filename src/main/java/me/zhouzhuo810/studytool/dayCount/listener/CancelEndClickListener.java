package me.zhouzhuo810.studytool.dayCount.listener;

import android.view.View;

class CancelEndClickListener implements View.OnClickListener {

    EndTimePickerView endTimePickerView;

    CancelEndClickListener(EndTimePickerView startTimePickerView) {
        this.endTimePickerView = startTimePickerView;
    }

    @Override
    public void onClick(View v) {
        // Calls only dismiss() on the end picker and skips returnData(), so nothing is saved.
        endTimePickerView.fragment.endPicker.dismiss();
    }
}
