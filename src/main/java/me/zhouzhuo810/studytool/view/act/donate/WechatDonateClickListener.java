/*
 * Requests the storage permission at runtime when a view is tapped, and hands the outcome to the
 * denied and granted actions.
 */
package me.zhouzhuo810.studytool.view.act.donate;

import android.view.View;

import com.yanzhenjie.permission.AndPermission;

/**
 * Same storage permission request as DonateStorageClickListener, but a grant leads to the Wechat
 * donation.
 */
class WechatDonateClickListener implements View.OnClickListener {
    final DonateActivity activity;

    WechatDonateClickListener(DonateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is requested until start() runs. Both actions receive this listener, which gives
        // them the activity. The order in which the callbacks are registered makes no difference
        // to which one runs.
        AndPermission.with(activity)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onDenied(new DonateStorageDeniedToastAction(this))
                .onGranted(new DonateStorageGrantedAction(this))
                .start();
    }
}
