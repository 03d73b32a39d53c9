/*
 * Two-button dialog listener for a refused storage permission. Confirm calls the album picker
 * again, and cancel does nothing.
 */
package com.journeyapps.barcodescanner;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog;

/**
 * Denied this time: ok asks for the storage permission again.
 */
class PermissionRetryListener implements TwoButtonDialog.OnButtonClickListener {
    final CaptureActivity activity;

    PermissionRetryListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(TextView v) {
    }

    @Override
    public void onConfirm(TextView v) {
        // The picker is assumed to request the permission again before it opens the album.
        activity.pickPictureFromAlbum();
    }
}
