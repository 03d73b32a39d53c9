// Replaces PhotoView's com.github.chrisbanes.photoview.PhotoView (own code, written from the app's callers).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that fits its picture and zooms it by pinch or double tap; a single tap goes to the
 * OnViewTapListener. The zoom lives in its PhotoViewAttacher.
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    public void setMaximumScale(float maximumScale) {
        // This stub sets the value with no check, unlike the library, which throws
        // IllegalArgumentException unless the maximum scale is above its medium scale.
        attacher.maximumScale = maximumScale;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        attacher.viewTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // the super constructor sets the first drawable before the attacher exists
        if (attacher != null) {
            attacher.update();
        }
    }
}
