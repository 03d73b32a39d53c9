/*
 * Click handler that loads the share-app text from server config through
 * AboutActivity.loadShareApp.
 */
package me.zhouzhuo810.studytool.view.act;

import android.view.View;

class ShareAppClickListener implements View.OnClickListener {
    final AboutActivity activity;

    ShareAppClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadShareApp();
    }
}
