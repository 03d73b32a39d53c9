package me.zhouzhuo810.studytool.view.act;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.d_2;

class PreviewImageLoadListener implements d_2<Drawable> {
    final MultiImagePreviewActivity.PreviewPagerAdapter adapter;
    final c.d.a.a.l imageView;

    PreviewImageLoadListener(MultiImagePreviewActivity.PreviewPagerAdapter adapter, c.d.a.a.l imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    /**
     * Calls j() on the view's attacher once the drawable is ready; returning false lets Glide
     * still set it on the target.
     */
    @Override
    public boolean a(Drawable drawable, Object o, com.bumptech.glide.request.a.h<Drawable> hVar, DataSource dataSource, boolean b) {
        imageView.getAttacher().j();
        return false;
    }

    /**
     * Returning false leaves a failed load to Glide's normal error handling.
     */
    @Override
    public boolean a(@Nullable GlideException e, Object o, com.bumptech.glide.request.a.h<Drawable> hVar, boolean b) {
        return false;
    }
}
