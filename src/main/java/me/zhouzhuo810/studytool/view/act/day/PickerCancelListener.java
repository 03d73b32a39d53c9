/*
 * Dismisses the add screen's shared date picker when the custom layout's cancel button is tapped,
 * without returning a date.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.view.View;

class PickerCancelListener implements View.OnClickListener {
    final PickerLayoutListener layout;
    PickerCancelListener(PickerLayoutListener layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.activity.datePicker.dismiss();
    }
}
