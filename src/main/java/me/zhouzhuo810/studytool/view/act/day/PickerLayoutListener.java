/*
 * Sets up the add screen picker's custom layout. It first scales the view, then attaches cancel
 * and OK handlers. Both handlers reach the activity's datePicker through this listener's activity
 * field.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.view.View;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.studytool.R;

class PickerLayoutListener implements com.bigkoo.pickerview.listener.CustomListener {
    final AddDayCountActivity activity;
    PickerLayoutListener(AddDayCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void customLayout(View v) {
        ResourceUtils.adaptView(v);

        TextView tvCancel = v.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new PickerCancelListener(this));

        TextView tvOk = v.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new PickerOkListener(this));
    }
}
