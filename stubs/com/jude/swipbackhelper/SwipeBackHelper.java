// Replaces SwipeBackHelper's com.jude.swipbackhelper.SwipeBackHelper (own code, written from the app's callers).
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each activity a SwipeBackPage: call onCreate, onPostCreate and onDestroy from the activity's own.
 */
public class SwipeBackHelper {

    private static final Map<Activity, SwipeBackPage> PAGES = new HashMap<>();

    public static void onCreate(Activity activity) {
        PAGES.put(activity, new SwipeBackPage(activity));
    }

    public static void onPostCreate(Activity activity) {
        PAGES.get(activity).attach();
    }

    public static void onDestroy(Activity activity) {
        PAGES.remove(activity);
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        return PAGES.get(activity);
    }
}
