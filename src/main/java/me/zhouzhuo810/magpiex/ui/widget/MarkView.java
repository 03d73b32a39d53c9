/*
 * Builds a text badge in code: a red rounded background, small white centred text, and GONE until
 * the caller makes it visible, so an empty mark takes no space in the row around it.
 */
package me.zhouzhuo810.magpiex.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small red badge with white text, hidden until it is given something to show.
 */
public class MarkView extends AppCompatTextView {

    public MarkView(Context context) {
        this(context, null);
    }

    public MarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(100);
        setBackground(bg);
        setTextColor(Color.WHITE);
        // Size 10 here is in sp, the default unit of setTextSize.
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }
}
