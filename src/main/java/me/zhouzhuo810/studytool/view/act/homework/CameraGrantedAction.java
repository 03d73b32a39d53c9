/*
 * Starts the system camera once permission is granted, with the photo written to a timestamped
 * JPEG under the external cache's homeworkPic folder. The path is stored in SharedPreferences,
 * because onActivityResult finds the photo for request code 3 only through that stored path.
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

class CameraGrantedAction implements Action<List<String>> {
  final HomeworkDetailsActivity activity;
  
  CameraGrantedAction(HomeworkDetailsActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onAction(List<String> permissions) {
    Uri imageUri;
    String path = this.activity.getExternalCacheDir() + File.separator + "homeworkPic";
    File dir = new File(path);
    if (!dir.exists())
      dir.mkdirs(); 
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    String filePath = path + File.separator + System.currentTimeMillis() + ".jpg";
    SpUtils.putString("sp_key_of_camera_pic_path", filePath);
    File file = new File(filePath);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      imageUri = Uri.fromFile(file);
    } else {
      imageUri = FileProvider.getUriForFile(this.activity, "me.zhouzhuo810.studytool.fileprovider", file);
    } 
    if (file.exists())
      file.delete(); 
    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
    this.activity.startActivityForResult(intent, 3);
  }
}
