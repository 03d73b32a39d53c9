/*
 * Forwards SwipeBackHelper edge touches to the activity's onSwipeBack and ignores scroll and close
 * events; BaseDialogActivity installs one in onCreate.
 */
package me.zhouzhuo810.studytool.view.act;

class SwipeBackListener implements com.jude.swipbackhelper.SwipeListener {
    final BaseDialogActivity activity;

    SwipeBackListener(BaseDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(float fractionAnchor, int fractionScreen) {

    }

    @Override
    public void onEdgeTouch() {
        activity.onSwipeBack();
    }

    @Override
    public void onScrollToClose() {

    }
}
