/*
 * Denial handler that shows a long toast saying the app needs this permission for the feature; the
 * denied list and host are not read.
 */
package me.zhouzhuo810.studytool.note;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

/**
 * 申请权限被拒绝的监听器
 */
class DayTypeManageDeniedAction implements Action<List<String>> {

    final DayTypeManageClickListener host;

    DayTypeManageDeniedAction(DayTypeManageClickListener host) {
        this.host = host;
    }

    @Override
    public void onAction(List<String> data) {
        // The same fixed text is shown whichever permissions were refused.
        ToastUtils.showLongToast("学习神器需要此权限才能正常使用该功能");
    }
}
