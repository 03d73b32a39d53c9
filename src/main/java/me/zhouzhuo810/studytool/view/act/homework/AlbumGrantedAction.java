/*
 * Granted callback for the album permission request: it creates the activity's FilePathPicker on
 * first use and opens its chooser for image files, and the activity's onActivityResult later reads
 * the picked file from that same picker.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.studytool.view.widget.FilePathPicker;

class AlbumGrantedAction implements Action<List<String>> {
  final HomeworkDetailsActivity activity;
  
  AlbumGrantedAction(HomeworkDetailsActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onAction(List<String> permissions) {
    if (this.activity.albumPicker == null)
      this.activity.albumPicker = new FilePathPicker(this.activity); 
    this.activity.albumPicker.openChooser("image/*", "选择图片", false, true);
  }
}
