/*
 * Runs once camera permission is granted. It makes a new JPEG path in the homeworkPic folder of
 * the external cache, stores that path, and starts the system camera with the path as its output
 * target.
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

class CameraLaunchAction implements Action<List<String>> {

    final AddNoteActivity activity;

    CameraLaunchAction(AddNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> data) {
        String dirPath = activity.getExternalCacheDir()
                + File.separator + "homeworkPic";
        File path = new File(
                dirPath
        );
        // The folder has to exist before the camera is asked to write a file into it.
        if (!path.exists()) {
            //noinspection ResultOfMethodCallIgnored
            path.mkdirs();
        }
        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE
        );
        // A millisecond timestamp gives each shot a new name, such as homeworkPic/<millis>.jpg.
        String cacheFile = dirPath + File.separator + System.currentTimeMillis() + ".jpg";
        // The path is given to SpUtils.putString under this key before launch. With EXTRA_OUTPUT
        // set, the camera result is not guaranteed to return it.
        SpUtils.putString("sp_key_of_camera_pic_path", cacheFile);
        File takeFile = new File(
                cacheFile
        );
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(takeFile);
        } else {
            uri = FileProvider.getUriForFile(
                    activity,
                    "me.zhouzhuo810.studytool.fileprovider",
                    takeFile
            );
        }
        // Deleting any file of the same name means that whatever exists at the path afterwards
        // comes from this shot.
        if (takeFile.exists()){//先删除旧文件
            //noinspection ResultOfMethodCallIgnored
            takeFile.delete();
        }
        cameraIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                uri
        );
        // The camera result comes back to the activity's onActivityResult with request code 17.
        activity.startActivityForResult(cameraIntent, 17);
    }
}
