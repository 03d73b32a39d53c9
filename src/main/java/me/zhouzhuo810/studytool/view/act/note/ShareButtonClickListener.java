/*
 * Handles the share button on AddNoteActivity by requesting external storage write permission at
 * runtime through AndPermission. SharePermissionGrantAction then opens the share dialog, or
 * ShareDenyPermissionAction shows a refusal toast.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

import com.yanzhenjie.permission.AndPermission;

class ShareButtonClickListener implements View.OnClickListener {
    final AddNoteActivity activity;

    ShareButtonClickListener(AddNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AndPermission.with(activity)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new SharePermissionGrantAction(this))
                .onDenied(new ShareDenyPermissionAction(this))
                .start();
    }
}
