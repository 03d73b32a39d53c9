package me.zhouzhuo810.studytool.view.act;

import io.reactivex.c.a_2;

/**
 * Does nothing but call l() on the about activity.
 */
class DismissLoadingAction implements a_2 {
    final AboutActivity activity;

    DismissLoadingAction(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.l();
    }
}
