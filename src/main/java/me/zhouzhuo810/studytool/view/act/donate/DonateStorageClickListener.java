package me.zhouzhuo810.studytool.view.act.donate;

import android.view.View;

import com.yanzhenjie.permission.AndPermission;

/**
 * Asks for storage permission before a donation. If granted, control passes to
 * QqPayPermissionAction; if refused, to DonateStorageDeniedAction.
 */
class DonateStorageClickListener implements View.OnClickListener {
    final DonateActivity activity;

    DonateStorageClickListener(DonateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The same permission request is built in WechatDonateClickListener and
        // AlipayDonateClickListener. Only the granted action differs between them.
        AndPermission.with(activity)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onDenied(new DonateStorageDeniedAction(this))
                .onGranted(new QqPayPermissionAction(this))
                .start();
    }
}
