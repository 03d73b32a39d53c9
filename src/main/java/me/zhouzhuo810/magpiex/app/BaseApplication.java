/*
 * Base Application that keeps the application in ContextUtil before anything else runs. On create,
 * if the app does not follow the system language, it looks up the saved locale key in
 * getSupportLocales() and applies that locale to the application resources. A missing map, a
 * missing saved key or an unknown key leaves the system locale in place.
 */
package me.zhouzhuo810.magpiex.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;
import java.util.Map;

import me.zhouzhuo810.magpiex.utils.ContextUtil;
import me.zhouzhuo810.magpiex.utils.SpUtils;

/**
 * Application base: keeps the application in ContextUtil and, unless the app follows the system
 * language, applies the chosen one of its supported locales.
 */
public abstract class BaseApplication extends Application {

    /**
     * SpUtils key of the chosen locale's key in getSupportLocales().
     */
    public static final String SP_KEY_OF_LANGUAGE = "sp_key_of_language";

    /**
     * @return true to follow the system language
     */
    public abstract boolean isAutoDetectLocale();

    /**
     * @return the locales the app offers, by key, or null for none
     */
    public abstract Map<Integer, Locale> getSupportLocales();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, which comes before onCreate, so ContextUtil is set by the
        // time onCreate reads preferences.
        ContextUtil.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Map<Integer, Locale> locales = getSupportLocales();
        if (!isAutoDetectLocale() && locales != null) {
            // With nothing saved the key defaults to 0. For example, {0: Chinese, 1: English} with
            // 1 saved gives English, and a saved 5 gives null.
            Locale locale = locales.get(SpUtils.getInt(SP_KEY_OF_LANGUAGE, 0));
            if (locale != null) {
                Configuration config = getResources().getConfiguration();
                config.setLocale(locale);
                // Changes the resources shared by the application context.
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            }
        }
    }
}
