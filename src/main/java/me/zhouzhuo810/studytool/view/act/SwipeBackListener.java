package me.zhouzhuo810.studytool.view.act;

/**
 * Only the no-argument callback is forwarded to the activity; the other two are ignored.
 */
class SwipeBackListener implements c.h.a.g {
    final BaseDialogActivity activity;

    SwipeBackListener(BaseDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(float fractionAnchor, int fractionScreen) {

    }

    @Override
    public void a() {
        activity.onSwipeBack();
    }

    @Override
    public void b() {

    }
}
