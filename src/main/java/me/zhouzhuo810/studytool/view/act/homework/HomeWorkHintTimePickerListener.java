/*
 * Fills in the custom layout of the reminder time picker: it adapts the view, sets the title and
 * wires the cancel and OK buttons.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.view.View;
import android.widget.TextView;

import me.zhouzhuo810.studytool.R;

class HomeWorkHintTimePickerListener implements com.bigkoo.pickerview.listener.CustomListener {
    /**
     * The button listeners reach the activity's timePicker through this reference and its own
     * activity field.
     */
    final HintToggleAction owner;

    HomeWorkHintTimePickerListener(HintToggleAction owner) {
        this.owner = owner;
    }

    @Override
    public void customLayout(View view) {
        me.zhouzhuo810.magpiex.utils.ResourceUtils.adaptView(view);
        ((TextView) view.findViewById(R.id.tv_title)).setText("选择提醒时间");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new HomeWorkCancelClickListener(this));
        view.findViewById(R.id.tv_ok).setOnClickListener(new HomeWorkConfirmClickListener(this));
    }
}
