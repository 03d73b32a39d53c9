/*
 * Keeps one static Application reference that the other utilities read through getContext; every
 * getter returns null until init has been called, and init overwrites any earlier value.
 */
package me.zhouzhuo810.magpiex.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Holds the application, set once by BaseApplication.
 */
public class ContextUtil {

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    /**
     * @return the package info of the context's own package, or null when it cannot be read
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 requests the basic package info, such as version name and code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
