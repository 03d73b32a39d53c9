/*
 * Shows a message as a short or long toast, using the context that ContextUtil.getContext returns.
 */
package me.zhouzhuo810.magpiex.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(ContextUtil.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(ContextUtil.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
