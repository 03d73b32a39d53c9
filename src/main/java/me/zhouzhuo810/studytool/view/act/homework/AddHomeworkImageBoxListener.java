/*
 * Routes events from the add screen's image grid to the activity. A delete tap asks for removal of
 * that image, the add tile opens the image-source choice, and tapping an image opens a preview.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.widget.ImageView;

import java.util.ArrayList;

import me.zhouzhuo.zzimagebox.ZzImageBox;
import me.zhouzhuo810.studytool.common.utils.ImagePreviewUtils;
import me.zhouzhuo810.studytool.R;

class AddHomeworkImageBoxListener implements ZzImageBox.OnImageClickListener {

    final AddHomeworkActivity activity;

    AddHomeworkImageBoxListener(AddHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteClick(int position, String path, String url, int type) {
        activity.deleteImage(position, path);
    }

    @Override
    public void onAddClick() {
        activity.showImageSourceDialog();
    }

    @Override
    public void onImageClick(int position, String path, String url, int type, ImageView imageView) {
        // The preview gets every image in the box plus the tapped position, so it can page through
        // all of them starting from the one tapped. The cast requires getAllImages to return an
        // ArrayList.
        ArrayList<String> images = (ArrayList<String>) activity.imageBox.getAllImages();
        ImagePreviewUtils.startImagePreview(activity, imageView, images, position, R.mipmap.image);
    }
}
