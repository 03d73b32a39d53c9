/*
 * Builds the custom layout of the details screen's reminder-time picker. It runs the view through
 * ResourceUtils.adaptView, sets the title, and wires the cancel and confirm buttons.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.view.View;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.studytool.R;

class HomeworkDetailsTimePickerLayoutListener implements com.bigkoo.pickerview.listener.CustomListener {

    final HomeworkDetailsActivity activity;

    HomeworkDetailsTimePickerLayoutListener(HomeworkDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void customLayout(View v) {
        ResourceUtils.adaptView(v);
        TextView tvTitle = v.findViewById(R.id.tv_title);
        tvTitle.setText("选择提醒时间");
        TextView tvCancel = v.findViewById(R.id.tv_cancel);
        // Both button listeners receive this object and reach the picker through its activity
        // field. The activity's timePicker must therefore be set before either button is tapped.
        tvCancel.setOnClickListener(new HomeworkDetailsTimePickerCancelListener(this));
        TextView tvOk = v.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new HomeworkDetailsTimePickerConfirmListener(this));
    }
}
