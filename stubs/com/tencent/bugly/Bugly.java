// Plain stand-in for the Bugly crash and update service's com.tencent.bugly.Bugly (not rebuilt): it contacts no server.
package com.tencent.bugly;

import android.content.Context;

/**
 * Keeps the application context for Beta; reports nothing.
 */
public class Bugly {

    public static Context applicationContext;

    public static void init(Context context, String appId, boolean isDebug) {
        applicationContext = context.getApplicationContext();
    }
}
