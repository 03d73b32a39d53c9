package me.zhouzhuo810.studytool.view.act;

import io.reactivex.functions.Action;

/**
 * Does nothing but call hideLoadingDialog() on the about activity.
 */
class DismissLoadingAction implements Action {
    final AboutActivity activity;

    DismissLoadingAction(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoadingDialog();
    }
}
