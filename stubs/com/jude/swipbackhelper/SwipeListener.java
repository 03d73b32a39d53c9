// Replaces SwipeBackHelper's com.jude.swipbackhelper.SwipeListener (own code, written from the app's callers).
package com.jude.swipbackhelper;

public interface SwipeListener {

    /**
     * The page moved: percent of the width and pixels from the left.
     */
    void onScroll(float percent, int px);

    /**
     * A finger went down on the left edge.
     */
    void onEdgeTouch();

    /**
     * The swipe went far enough: the page closes.
     */
    void onScrollToClose();
}
