/*
 * Puts plain text on the system clipboard under the given label, using the application context, so
 * ContextUtil.init must have run first.
 */
package me.zhouzhuo810.magpiex.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    public static void copyText(String label, String text) {
        ClipboardManager cm = (ClipboardManager) ContextUtil.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
