/*
 * Every call fetches the default SharedPreferences of the application context from ContextUtil;
 * writes use apply(), which updates memory at once and saves to disk in the background, so a
 * following read sees the new value.
 */
package me.zhouzhuo810.magpiex.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the application's default SharedPreferences.
 */
public class SpUtils {

    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(ContextUtil.getContext());
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * @return the value, or null when the key was never written
     */
    public static String getString(String key) {
        // Reading a key stored with a different type, such as one written by putInt, throws
        // ClassCastException.
        return sp().getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }
}
