/*
 * Takes the result of compressing a picked album image and adds it to the activity's image box,
 * marking the form as edited.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import java.io.File;

import me.zhouzhuo.zzimagebox.ZzImageBox;

class AddHomeworkImageCompressCallback implements com.zxy.tiny.callback.FileCallback {

    final AddHomeworkActivity activity;
    final File file;

    AddHomeworkImageCompressCallback(AddHomeworkActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void callback(boolean success, String path, Throwable t) {
        ZzImageBox imageBox;
        // On success the compressed path is displayed. Otherwise the original file's path is used,
        // so the image is added whether or not compression worked.
        if (success && path != null) {
            activity.edited = true;
            imageBox = activity.imageBox;
        } else {
            activity.edited = true;
            imageBox = activity.imageBox;
            path = file.getPath();
        }
        // The original file path is always passed as the second argument, with type 1.
        imageBox.addImage(path, file.getPath(), 1);
    }
}
