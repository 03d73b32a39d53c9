/*
 * Handles a calendar permission refused during save with a toast. The toast says reminders need
 * the permission, or that the reminder must be turned off before saving.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

class AddHomeworkCalendarDeniedListener implements Action<List<String>> {

    final AddHomeworkActivity activity;

    AddHomeworkCalendarDeniedListener(AddHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        ToastUtils.showToast("拒绝权限将无法使用提醒功能，请打开日历权限或关闭提醒再保存");
    }
}
