/*
 * Denied callback for the calendar permission on the homework list; it only shows a toast saying
 * reminders cannot be turned on or off without it.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

class CalendarDeniedHintAction implements Action<List<String>> {
  final HomeWorkActivity activity;
  
  CalendarDeniedHintAction(HomeWorkActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onAction(List<String> data) {
    ToastUtils.showToast("拒绝权限将无法启用或取消提醒功能，请打开日历权限再操作");
  }
}
