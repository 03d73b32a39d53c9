package me.zhouzhuo810.studytool.view.act.homework;

import java.io.File;

class CameraCompressCallback implements com.zxy.tiny.callback.FileCallback {
  final HomeworkDetailsActivity activity;
  
  final File file;
  
  CameraCompressCallback(HomeworkDetailsActivity activity, File file) {
    this.activity = activity;
    this.file = file;
  }
  
  @Override
  public void callback(boolean isSuccess, String realPath, Throwable t) {
    // If compression fails, the original photo is shown instead. Either way edited is set, and
    // the second path is always the original file.
    if (isSuccess && realPath != null) {
      this.activity.edited = true;
      this.activity.imageBox.addImage(realPath, this.file.getPath(), 1);
    } else {
      this.activity.edited = true;
      this.activity.imageBox.addImage(this.file.getPath(), this.file.getPath(), 1);
    } 
  }
}
