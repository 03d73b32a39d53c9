/*
 * Confirm handler that asks the activity's date picker to return its data and then dismisses it.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.view.View;

class PickerConfirmClickListener implements View.OnClickListener {
    final DayCountPickerLayoutListener host;
    PickerConfirmClickListener(DayCountPickerLayoutListener listener){this.host=listener;}
    public void onClick(View v){
        host.activity.datePicker.returnData();
        host.activity.datePicker.dismiss();
    }
}
