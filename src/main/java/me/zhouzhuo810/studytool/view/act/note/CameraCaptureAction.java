/*
 * Runs once camera and storage permissions are granted. It builds a timestamped jpg path in the
 * external cache's homeworkPic folder and stores that path in shared preferences. It then starts
 * the camera with request code 17, passing a Uri for that file as the output.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.yanzhenjie.permission.Action;

import java.io.File;
import java.util.List;

import me.zhouzhuo810.magpiex.utils.SpUtils;

class CameraCaptureAction implements Action<List<String>> {
    final EditNoteActivity activity;

    CameraCaptureAction(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> data) {
        String path = activity.getExternalCacheDir() + File.separator + "homeworkPic";
        File fileDir = new File(path);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The millisecond timestamp gives names such as 1700000000000.jpg. The path is saved first
        // because onActivityResult reads it back from preferences rather than from the result
        // Intent.
        String filePath = path + File.separator + System.currentTimeMillis() + ".jpg";
        SpUtils.putString("sp_key_of_camera_pic_path", filePath);
        File file = new File(filePath);
        Uri uri;
            /*
                    应用间共享文件时，针对android版本处理不同情况
                    android 7.0后要使用FileProvider处理公共文件,否则报出FileUriExposedException
                     */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(activity,
                    "me.zhouzhuo810.studytool.fileprovider", file);
        }

        // Any older file at this path is removed so the camera writes a fresh one.
        if (file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
        photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(photoIntent, 17);
    }
}
