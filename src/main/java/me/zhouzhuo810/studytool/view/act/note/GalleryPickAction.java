/*
 * Runs after storage permission is granted and opens an image chooser through the activity's
 * mediaPicker, which choosePictureFromGallery creates before asking.
 */
package me.zhouzhuo810.studytool.view.act.note;

import com.yanzhenjie.permission.Action;

import java.util.List;

class GalleryPickAction implements Action<List<String>> {
    final EditNoteActivity activity;

    GalleryPickAction(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> data) {
        activity.mediaPicker.openChooser("image/*", "选择图片", false, true);
    }
}
