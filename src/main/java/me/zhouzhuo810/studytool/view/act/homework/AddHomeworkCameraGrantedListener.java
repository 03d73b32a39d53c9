/*
 * Starts the system camera once permission is granted, with the photo written to a timestamped
 * file in the app's external cache folder. The target path is stored in shared preferences under a
 * fixed key before the camera starts. The activity's result handling for request code 3 can then
 * find the file after the camera returns.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.yanzhenjie.permission.Action;

import java.io.File;
import java.util.List;

import me.zhouzhuo810.magpiex.utils.SpUtils;

class AddHomeworkCameraGrantedListener implements Action<List<String>> {

    final AddHomeworkActivity activity;

    AddHomeworkCameraGrantedListener(AddHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        //创建图片的临时文件夹
        String tempFolder = activity.getExternalCacheDir() + File.separator + "homeworkPic";
        File tempDir = new File(tempFolder);
        if (!tempDir.exists()) {
            //不存在就创建目录
            tempDir.mkdirs();
        }
        //启动相机程序
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The millisecond timestamp gives each capture its own name, in the form
        // <cache>/homeworkPic/<millis>.jpg.
        String tempFileName = tempFolder + File.separator + System.currentTimeMillis() + ".jpg";
        SpUtils.putString("sp_key_of_camera_pic_path", tempFileName);
        File outputImage = new File(tempFileName);
        Uri imageUri;
        // Below Android N a plain file URI is passed. From N on, a FileProvider content URI is
        // used, because file URIs can no longer be handed to other apps.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(outputImage);
        } else {
            //此处后面的authority要和manifest中的一致
            imageUri = FileProvider.getUriForFile(activity, "me.zhouzhuo810.studytool.fileprovider", outputImage);
        }
        // A leftover file at that path is removed so the camera writes a fresh image.
        if (outputImage.exists()) {
            outputImage.delete();
        }
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 3 is how the activity tells this camera result apart from its other
        // results.
        activity.startActivityForResult(takePhotoIntent, 3);
    }
}
