/*
 * Denied callback for the camera and storage request from takePhoto; it only shows a toast, so no
 * capture intent is started.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

class CameraDeniedAction implements Action<List<String>> {
  final HomeworkDetailsActivity activity;
  
  CameraDeniedAction(HomeworkDetailsActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onAction(List<String> data) {
    ToastUtils.showToast("拒绝权限将无法使用相机拍照");
  }
}
