/*
 * Takes the result of compressing a camera photo and adds it to the activity's image box, marking
 * the form as edited.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import java.io.File;

import me.zhouzhuo.zzimagebox.ZzImageBox;

class AddHomeworkPhotoCompressCallback implements com.zxy.tiny.callback.FileCallback {

    final AddHomeworkActivity activity;
    final File file;

    AddHomeworkPhotoCompressCallback(AddHomeworkActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void callback(boolean success, String path, Throwable t) {
        ZzImageBox imageBox;
        // On success the compressed path is displayed. Otherwise the original photo's path is
        // used, so the photo is added either way.
        if (success && path != null) {
            activity.edited = true;
            imageBox = activity.imageBox;
        } else {
            activity.edited = true;
            imageBox = activity.imageBox;
            path = file.getPath();
        }
        imageBox.addImage(path, file.getPath(), 1);
    }
}
