/*
 * Handles a refused permission from the list screen's title bar by showing a generic toast that
 * the feature needs the permission to work.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

class HomeworkListPermissionDeniedListener implements Action<List<String>> {

    final TitleBarClickListener owner;

    HomeworkListPermissionDeniedListener(TitleBarClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        ToastUtils.showToast("学习神器需要此权限才能正常使用该功能");
    }
}
