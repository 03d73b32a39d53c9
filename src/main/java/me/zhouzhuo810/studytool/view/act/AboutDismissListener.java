/*
 * Calls closeSwitchService() on the about activity it was built with whenever the dialog it is
 * attached to is dismissed.
 */
package me.zhouzhuo810.studytool.view.act;

import android.content.DialogInterface;

class AboutDismissListener implements DialogInterface.OnDismissListener {
    final AboutActivity activity;

    AboutDismissListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.closeSwitchService();
    }
}
