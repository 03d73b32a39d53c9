/*
 * Connects the two buttons of a permission rationale dialog to the pending AndPermission request.
 * Confirm resumes it and cancel ends it.
 */
package com.journeyapps.barcodescanner;

import android.widget.TextView;

import com.yanzhenjie.permission.RequestExecutor;

import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog;

/**
 * Rationale dialog: ok asks for the permission again, cancel gives up.
 */
class PermissionRationaleListener implements TwoButtonDialog.OnButtonClickListener {
    final CaptureActivity activity;
    final RequestExecutor executor;

    PermissionRationaleListener(CaptureActivity activity, RequestExecutor executor) {
        this.activity = activity;
        this.executor = executor;
    }

    @Override
    public void onCancel(TextView v) {
        // Ends the pending request, so it goes on as denied.
        executor.cancel();
    }

    @Override
    public void onConfirm(TextView v) {
        // Continues the paused request, which shows the system permission prompt again.
        executor.execute();
    }
}
