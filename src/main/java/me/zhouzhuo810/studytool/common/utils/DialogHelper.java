/*
 * Runs a storage-permission flow for one activity through dialogs and two result callbacks. The
 * hosting activity has to forward its onRequestPermissionsResult and onActivityResult calls here,
 * because the helper learns results only through them. Other request codes are ignored, so
 * forwarding every result does no harm. setCallback must run before either result arrives, since
 * both paths call the callback without a null check. Calling isGranted first lets the caller skip
 * the dialogs when both permissions are already held.
 */
package me.zhouzhuo810.studytool.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the storage permissions the app needs, explaining why first. When they are refused, it
 * offers the app's settings page; leaving either dialog by its other button closes the activity.
 * The callback runs once the permissions were granted or the user is back from the settings page.
 */
public class DialogHelper {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final int REQUEST_CODE_SETTING = 12345;
    static final int REQUEST_CODE_PERMISSION = 12346;

    final Activity activity;
    private PermissionCallback callback;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public boolean isGranted() {
        for (String permission : PERMISSIONS) {
            // A single missing permission is enough to return false.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void request() {
        // The dialog is not cancelable, so back or a tap outside cannot dismiss it, and the user
        // must pick one of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("《学习神器》需要存储权限来保存笔记图片、作业图片和备份数据，请允许。")
                .setCancelable(false)
                .setPositiveButton("允许", new PermissionRequestClickListener(this))
                .setNegativeButton("退出", new FinishClickListener(this))
                .show();
    }

    void requestPermission(int requestCode) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, requestCode);
    }

    /**
     * Opens this app's settings page; coming back from it lands in onActivityResult.
     */
    void onConfirm() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, REQUEST_CODE_SETTING);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SETTING) {
            // Runs on return from the settings page no matter what the user changed there; the
            // permissions are not checked again at this point.
            callback.onFinish();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return;
        }
        // Checks the current permission state instead of grantResults, so both permissions must be
        // held before the callback runs.
        if (isGranted()) {
            callback.onFinish();
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle("权限申请")
                    .setMessage("存储权限被拒绝，请到设置中允许后再使用《学习神器》。")
                    .setCancelable(false)
                    .setPositiveButton("去设置", new ActionClickListener(this))
                    .setNegativeButton("退出", new FinishClickListener(this))
                    .show();
        }
    }

    public interface PermissionCallback {
        void onFinish();
    }
}
