/*
 * Hands a saved image off to the messaging app with the hard-coded package. launchQqWithFile first
 * broadcasts a media-scan request for the file so gallery apps can index it, then starts that
 * app's launcher intent. It shows a toast when the path is empty or the app is missing.
 * isQqInstalled checks for the app separately through a package lookup.
 */
package me.zhouzhuo810.studytool.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.io.File;

public class QqUtils {
    public static void launchQqWithFile(@NonNull Activity activity, String qrCodeFilePath) {
        if (TextUtils.isEmpty(qrCodeFilePath)) {
            Toast.makeText(activity.getApplicationContext(), "二维码没有更新到相册哟", Toast.LENGTH_SHORT).show();
            return;
        }
        // The scan is requested before the install check, so the file is indexed even if the app
        // turns out not to be installed.
        scanMediaFile(activity, qrCodeFilePath);
        final PackageManager packageManager = activity.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
        // 未安装时没有启动 Intent
        if (intent == null) {
            Toast.makeText(activity.getApplicationContext(), "你好像没有安装手机QQ", Toast.LENGTH_SHORT).show();
            return;
        }
        // The catch covers a launch intent that no activity can handle when it is started.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.getApplicationContext(), "你好像没有安装手机QQ", Toast.LENGTH_SHORT).show();
        }
    }

    private static void scanMediaFile(Context context, String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(filePath));
        scanIntent.setData(contentUri);
        context.sendBroadcast(scanIntent);
    }

    public static boolean isQqInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pInfo;
        try {
            pInfo = pm.getPackageInfo("com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return pInfo != null;
    }
}
