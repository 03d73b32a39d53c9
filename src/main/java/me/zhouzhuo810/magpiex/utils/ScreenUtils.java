/*
 * Both values come from the application resources, reflect the current orientation, and need
 * ContextUtil.init first.
 */
package me.zhouzhuo810.magpiex.utils;

/**
 * Screen size in pixels, from the application's display metrics.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return ContextUtil.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return ContextUtil.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
