/*
 * Two-button dialog listener for a permanently refused permission. Confirm opens the app's
 * permission settings through the given AndPermission SettingRequest, and cancel leaves things as
 * they are.
 */
package com.journeyapps.barcodescanner;

import android.widget.TextView;

import com.yanzhenjie.permission.runtime.setting.SettingRequest;

import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog;

/**
 * Permanently denied: ok opens the app's permission settings, which come back to
 * onActivityResult under request 18.
 */
class PermissionSettingListener implements TwoButtonDialog.OnButtonClickListener {
    final CaptureActivity activity;
    final SettingRequest settingRequest;

    PermissionSettingListener(CaptureActivity activity, SettingRequest settingRequest) {
        this.activity = activity;
        this.settingRequest = settingRequest;
    }

    @Override
    public void onCancel(TextView v) {
    }

    @Override
    public void onConfirm(TextView v) {
        // 18 is the request code passed to start. It tells this settings result apart from the
        // activity's other results.
        settingRequest.start(18);
    }
}
