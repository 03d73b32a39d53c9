/*
 * Click handler that asks AboutActivity to load the QQ group config from the server through
 * loadQqGroup.
 */
package me.zhouzhuo810.studytool.view.act;

import android.view.View;

class AdviceClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AdviceClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadQqGroup();
    }
}
