/*
 * Behaves as a plain EditText that can be inflated from layout XML.
 */
package me.zhouzhuo810.studytool.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Plain EditText used by the layouts for single-line inputs (titles, search boxes, answers).
 */
public class ExtendEditText extends AppCompatEditText {

    /**
     * This is the only constructor, so code cannot build it with just a Context, only through an
     * AttributeSet.
     */
    public ExtendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
