/*
 * Stops parent views from intercepting the touches that reach the pager, so swipes stay with the
 * pages.
 */
package me.zhouzhuo810.studytool.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that keeps its parents (swipe back, refresh layouts) from taking the swipes meant for
 * its pages.
 */
public class NoConflictViewPager extends ViewPager {

    public NoConflictViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sent on every event that reaches the pager, down, move and up alike, so for the whole
        // gesture no parent intercepts vertical swipes either.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
