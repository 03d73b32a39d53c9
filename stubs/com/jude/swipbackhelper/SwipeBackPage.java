// Replaces SwipeBackHelper's com.jude.swipbackhelper.SwipeBackPage (own code, written from the app's callers).
package com.jude.swipbackhelper;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the activity's content in a layout that follows a drag starting at the left edge; let go past a
 * third of the width, the listeners get onScrollToClose and the activity finishes, else the page slides back.
 */
public class SwipeBackPage {

    private final Activity activity;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private boolean enable = true;
    private float edgePercent = 0.1f;
    private float sensitivity = 1f;
    private int scrimColor = 0x99000000;

    SwipeBackPage(Activity activity) {
        this.activity = activity;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public SwipeBackPage setSwipeEdgePercent(float edgePercent) {
        this.edgePercent = edgePercent;
        return this;
    }

    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
        return this;
    }

    public SwipeBackPage setScrimColor(int color) {
        this.scrimColor = color;
        return this;
    }

    public SwipeBackPage addListener(SwipeListener listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * Whether the page below should move along; this stand-in does not move the page below.
     */
    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        return this;
    }

    void attach() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        SwipeLayout layout = new SwipeLayout();
        layout.addView(content);
        decor.addView(layout);
    }

    private class SwipeLayout extends FrameLayout {

        private final int touchSlop;
        private float downX;
        private boolean fromEdge;
        private boolean dragging;

        SwipeLayout() {
            super(activity);
            touchSlop = (int) (ViewConfiguration.get(activity).getScaledTouchSlop() / sensitivity);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!enable) {
                return false;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                dragging = false;
                fromEdge = downX <= getWidth() * edgePercent;
                if (fromEdge) {
                    for (SwipeListener listener : listeners) {
                        listener.onEdgeTouch();
                    }
                }
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && fromEdge && ev.getX() - downX > touchSlop) {
                dragging = true;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // a drag from the edge over a spot that takes no touches comes here without an intercept
            // (the down has been seen by onInterceptTouchEvent already)
            if (!dragging && (ev.getActionMasked() == MotionEvent.ACTION_DOWN || !onInterceptTouchEvent(ev))) {
                return enable && fromEdge;
            }
            View content = getChildAt(0);
            float moved = Math.max(0, ev.getX() - downX);
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                content.setTranslationX(moved);
                setBackgroundColor(scrimColor);
                getBackground().setAlpha((int) (255 * (1 - moved / getWidth())));
                for (SwipeListener listener : listeners) {
                    listener.onScroll(moved / getWidth(), (int) moved);
                }
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                // Only the distance decides here: a release past a third of the width finishes the
                // activity at once, with no slide-out. The library's swipe layout also closes on a
                // release moving right, and lets the content slide off the screen before it
                // finishes.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && moved > getWidth() / 3f) {
                    for (SwipeListener listener : listeners) {
                        listener.onScrollToClose();
                    }
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                } else {
                    content.animate().translationX(0).setDuration(200).start();
                }
            }
            return true;
        }
    }
}
