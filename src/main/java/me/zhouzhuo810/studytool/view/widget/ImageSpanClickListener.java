/*
 * Opens a tapped picture in the note in the image preview, showing only that one image.
 */
package me.zhouzhuo810.studytool.view.widget;

import java.util.ArrayList;

import me.zhouzhuo810.magpiex.ui.act.BaseActivity;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.common.utils.ImagePreviewUtils;
import me.zhouzhuo810.studytool.view.widget.span.ImageClickSpan;

/**
 * A tapped picture in the note opens in the full-screen preview.
 */
class ImageSpanClickListener implements ImageClickSpan.OnPhotoSpanClickListener {

    final FixSelectionEditText editText;

    ImageSpanClickListener(FixSelectionEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onPhotoClick(String path) {
        ArrayList<String> images = new ArrayList<>();
        // The preview list holds just this path, and index 0 selects it.
        images.add(path);
        // The activity held by editText.activityRef must be a BaseActivity, or this cast throws a
        // ClassCastException. R.mipmap.image is passed to the preview.
        ImagePreviewUtils.startImagePreview((BaseActivity) editText.activityRef.get(), null, images, 0, R.mipmap.image);
    }
}
