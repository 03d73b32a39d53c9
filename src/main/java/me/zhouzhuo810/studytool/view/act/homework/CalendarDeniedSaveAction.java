/*
 * Denied callback for the calendar permission asked before saving on the detail screen; it only
 * shows a toast, so nothing is saved.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

class CalendarDeniedSaveAction implements Action<List<String>> {
  final HomeworkDetailsActivity activity;
  
  CalendarDeniedSaveAction(HomeworkDetailsActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onAction(List<String> data) {
    ToastUtils.showToast("拒绝权限将无法启用或取消提醒功能，请打开日历权限再保存");
  }
}
