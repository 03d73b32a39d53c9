/*
 * Click handler that closes the activity's date picker, reached through the host layout listener,
 * without asking it to return data.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.view.View;

class PickerClickListener implements View.OnClickListener {
    final DayCountPickerLayoutListener host;
    PickerClickListener(DayCountPickerLayoutListener listener){this.host=listener;}
    public void onClick(View v){
        host.activity.datePicker.dismiss();
    }
}
