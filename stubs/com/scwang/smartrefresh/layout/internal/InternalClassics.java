// Replaces SmartRefreshLayout v1's com.scwang.smartrefresh.layout.internal.InternalClassics (own code, written from the app's callers).
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A centred title line; callers find the title by ID_TEXT_TITLE.
 */
public class InternalClassics extends LinearLayout {

    public static final int ID_TEXT_TITLE = View.generateViewId();

    public InternalClassics(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
        // Only a title here; the library's InternalClassics also shows an arrow and a progress
        // image beside it.
        TextView title = new TextView(context);
        title.setId(ID_TEXT_TITLE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setTextColor(0xFF666666);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
