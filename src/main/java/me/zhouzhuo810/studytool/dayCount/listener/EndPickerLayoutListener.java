/*
 * Set up the custom header when the picker inflates it: view sizes are adapted first, the title is
 * set to the end-time prompt, and cancel and confirm listeners are attached. Each click listener
 * gets this object, so it reaches the fragment through the fragment field.
 */
package me.zhouzhuo810.studytool.dayCount.listener;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.studytool.R;

/**
 * Binds the end picker's custom header: it sets the title and wires cancel and confirm. Both
 * buttons read fragment.endPicker when clicked.
 */
class EndPickerLayoutListener implements CustomListener {

    LessonTableFragment fragment;

    EndPickerLayoutListener(LessonTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void customLayout(View v) {
        // Runs before any child view is touched, so the header is adapted before it is changed.
        ResourceUtils.adaptView(v);
        ((TextView) v.findViewById(R.id.tv_title)).setText("选择结束时间");
        // The layout must contain tv_title, tv_cancel and tv_ok; if one is missing, findViewById
        // returns null and the call on it throws.
        v.findViewById(R.id.tv_cancel).setOnClickListener(new CancelEndClickListener(this));
        v.findViewById(R.id.tv_ok).setOnClickListener(new ConfirmEndClickListener(this));
    }
}
