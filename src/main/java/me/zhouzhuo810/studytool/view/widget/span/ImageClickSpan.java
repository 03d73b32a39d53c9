/*
 * Draws a bitmap in the text and passes its stored path to a listener when it is tapped.
 */
package me.zhouzhuo810.studytool.view.widget.span;

import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/**
 * Shows a picture in place of its <img>path</img> text and reports taps on it with that path.
 */
public class ImageClickSpan extends ImageSpan {

    private final String path;
    private final OnPhotoSpanClickListener listener;

    public ImageClickSpan(Bitmap bitmap, String path, OnPhotoSpanClickListener listener) {
        super(bitmap);
        this.path = path;
        this.listener = listener;
    }

    /**
     * Called from the touch handling, not by the span itself. With no listener, a tap does
     * nothing.
     */
    public void onClick() {
        if (listener != null) {
            listener.onPhotoClick(path);
        }
    }

    /**
     * Receives the path exactly as given to the constructor.
     */
    public interface OnPhotoSpanClickListener {
        void onPhotoClick(String path);
    }
}
