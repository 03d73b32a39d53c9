/*
 * Reads the app's own version code from the package manager. It uses the long form on API 28 and
 * later and the int field before that, and returns the fixed value 125 if the lookup throws.
 */
package me.zhouzhuo810.studytool.common.utils;

import android.os.Build;

import me.zhouzhuo810.magpiex.utils.ContextUtil;

public class AppVersionUtils {

    public static long getVersionCode() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return ContextUtil.getContext().getPackageManager().getPackageInfo(ContextUtil.getContext().getPackageName(), 0).getLongVersionCode();
            } else {
                return ContextUtil.getContext().getPackageManager().getPackageInfo(ContextUtil.getContext().getPackageName(), 0).versionCode;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 125;
    }
}
