/*
 * Sets up the picker's custom layout for EditDayCountActivity. It adapts the inflated view first
 * and then attaches click listeners to its cancel and OK buttons, each holding this object.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.view.View;

import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.studytool.R;

class DayCountPickerLayoutListener implements com.bigkoo.pickerview.listener.CustomListener {

    final EditDayCountActivity activity;

    DayCountPickerLayoutListener(EditDayCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void customLayout(View v) {
        ResourceUtils.adaptView(v);
        v.findViewById(R.id.tv_cancel).setOnClickListener(new PickerClickListener(this));
        v.findViewById(R.id.tv_ok).setOnClickListener(new PickerConfirmClickListener(this));
    }


}
