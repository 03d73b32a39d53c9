/*
 * Denied callback for the album permission request; it ignores the denied list and the stored
 * activity, and only shows a toast.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

class AlbumDeniedAction implements Action<List<String>> {
  final HomeworkDetailsActivity activity;
  
  AlbumDeniedAction(HomeworkDetailsActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onAction(List<String> data) {
    ToastUtils.showToast("拒绝权限将无法访问相册选择图片");
  }
}
