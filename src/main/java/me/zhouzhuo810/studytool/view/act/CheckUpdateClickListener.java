/*
 * Click handler that starts a Bugly Beta upgrade check with Beta.checkUpgrade(true, false);
 * AboutActivity attaches it to the check-update row.
 */
package me.zhouzhuo810.studytool.view.act;

import android.view.View;

import com.tencent.bugly.beta.Beta;

class CheckUpdateClickListener implements View.OnClickListener {
    final AboutActivity activity;

    CheckUpdateClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        Beta.checkUpgrade(true, false);
    }
}
