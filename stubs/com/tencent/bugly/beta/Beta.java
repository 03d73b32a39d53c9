// Plain stand-in for the Bugly update service's com.tencent.bugly.beta.Beta (not rebuilt): it contacts no server.
package com.tencent.bugly.beta;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.bugly.Bugly;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes the upgrade settings; each checkUpgrade is counted in checkCount and answers that there is no
 * upgrade (a manual, not silent check says so in a toast).
 */
public class Beta {

    public static boolean autoInit;
    public static boolean autoCheckUpgrade;
    public static long initDelay;
    public static int largeIconId;
    public static int smallIconId;
    public static int defaultBannerId;
    public static File storageDir;
    public static boolean showInterruptedStrategy;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static int checkCount;

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        checkCount++;
        if (isManual && !isSilence) {
            Toast.makeText(Bugly.applicationContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
