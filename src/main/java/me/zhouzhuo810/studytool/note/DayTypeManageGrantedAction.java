/*
 * Grant handler that opens the day-type management screen through the click listener's fragment.
 */
package me.zhouzhuo810.studytool.note;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.studytool.view.act.day.DayTypeManageActivity;

/**
 * 申请权限有权限的监听器
 */
class DayTypeManageGrantedAction implements Action<List<String>> {

    final DayTypeManageClickListener host;

    DayTypeManageGrantedAction(DayTypeManageClickListener host) {
        this.host = host;
    }

    @Override
    public void onAction(List<String> data) {
        // The granted list is not read; any grant opens the screen.
        host.fragment.openActivity(DayTypeManageActivity.class);
    }
}
