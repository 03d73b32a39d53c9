/*
 * Saves the homework only after calendar permission is granted, so saveHomework is reached through
 * the permission request rather than directly.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import com.yanzhenjie.permission.Action;

import java.util.List;

class AddHomeworkCalendarGrantedListener implements Action<List<String>> {

    final AddHomeworkActivity activity;

    AddHomeworkCalendarGrantedListener(AddHomeworkActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAction(List<String> permissions) {
        activity.saveHomework();
    }
}
