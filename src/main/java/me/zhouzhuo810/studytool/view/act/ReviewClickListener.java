/*
 * Click handler that opens the app store comment page for this app's package name, passing null as
 * the second argument to AppStoreUtils.
 */
package me.zhouzhuo810.studytool.view.act;

import android.view.View;

import me.zhouzhuo810.studytool.common.utils.AppStoreUtils;

class ReviewClickListener implements View.OnClickListener {
    final AboutActivity activity;

    ReviewClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        AppStoreUtils.openAppStoreComments(this.activity.getPackageName(), null);
    }
}
