package me.zhouzhuo810.studytool.view.act.day;

import android.view.View;

class PickerOkListener implements View.OnClickListener {
    final PickerLayoutListener layout;
    PickerOkListener(PickerLayoutListener layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Unlike cancel, OK calls returnData() before dismiss() on the shared picker.
        layout.activity.datePicker.returnData();
        layout.activity.datePicker.dismiss();
    }
}
