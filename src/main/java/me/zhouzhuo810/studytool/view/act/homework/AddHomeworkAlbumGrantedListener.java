/*
 * Handles a granted album permission by opening a chooser for image MIME types through the
 * activity's shared file picker, creating that picker first if needed.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.studytool.view.widget.FilePathPicker;

class AddHomeworkAlbumGrantedListener implements Action<List<String>> {

    final AddHomeworkActivity activity;

    AddHomeworkAlbumGrantedListener(AddHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        // The picker lives on the activity, so it is built on the first grant and reused on every
        // later grant.
        if (activity.imagePicker == null) {
            activity.imagePicker = new FilePathPicker(activity);
        }

        activity.imagePicker.openChooser("image/*", "选择图片", false, true);
    }
}
