/*
 * Click handler that asks for storage permission and routes the answer to a denial toast or to the
 * Alipay donate step.
 */
package me.zhouzhuo810.studytool.view.act.donate;

import android.view.View;

import com.yanzhenjie.permission.AndPermission;

/**
 * Storage permission request whose grant leads to donateByAlipay.
 */
class AlipayDonateClickListener implements View.OnClickListener {
    final DonateActivity activity;

    AlipayDonateClickListener(DonateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The order in which onDenied and onGranted are registered does not decide which one runs;
        // only the user's answer does.
        AndPermission.with(activity)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onDenied(new AlipayDonateDeniedToastAction(this))
                .onGranted(new AlipayDonateGrantedAction(this))
                .start();
    }
}
