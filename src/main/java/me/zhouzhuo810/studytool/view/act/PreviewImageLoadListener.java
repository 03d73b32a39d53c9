/*
 * Glide listener for one preview page. It holds the PhotoView it was created for, so when the
 * drawable arrives that view's zoom attacher is refreshed against the new image size. Both
 * callbacks return false, leaving Glide to finish the request itself.
 */
package me.zhouzhuo810.studytool.view.act;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PreviewImageLoadListener implements RequestListener<Drawable> {
    final MultiImagePreviewActivity.PreviewPagerAdapter adapter;
    final com.github.chrisbanes.photoview.PhotoView imageView;

    PreviewImageLoadListener(MultiImagePreviewActivity.PreviewPagerAdapter adapter, com.github.chrisbanes.photoview.PhotoView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    /**
     * Calls update() on the view's attacher once the drawable is ready; returning false lets Glide
     * still set it on the target.
     */
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        imageView.getAttacher().update();
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false hands the failure back to Glide; nothing here sets a fallback image on
        // the view.
        return false;
    }
}
