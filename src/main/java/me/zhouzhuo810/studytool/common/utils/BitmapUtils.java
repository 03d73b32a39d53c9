/*
 * Resizes a bitmap with filtering, and returns null instead of failing when the bitmap is missing
 * or a size is zero or negative.
 */
package me.zhouzhuo810.studytool.common.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * Returns the bitmap drawn at the given size, or null when there is no bitmap or the size is
     * not positive (e.g. a view not yet measured).
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null || newWidth <= 0 || newHeight <= 0) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
