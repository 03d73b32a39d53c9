package me.zhouzhuo810.studytool.dayCount.listener;

import android.view.View;
import android.widget.TextView;

import c.a.a.d.a_2;
import me.zhouzhuo810.magpiex.utils.y;
import me.zhouzhuo810.studytool.R;

/**
 * Binds the end picker's custom header: it sets the title and wires cancel and confirm. Both
 * buttons read fragment.endPicker when clicked.
 */
class EndTimePickerView implements a_2 {

    LessonTableFragment fragment;

    EndTimePickerView(LessonTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View v) {
        y.a(v);
        ((TextView) v.findViewById(R.id.tv_title)).setText("选择结束时间");
        ((TextView)v.findViewById(R.id.tv_cancel)).setOnClickListener(new CancelEndClickListener(this));
        ((TextView)v.findViewById(R.id.tv_ok)).setOnClickListener(new ConfirmEndClickListener(this));
    }
}
