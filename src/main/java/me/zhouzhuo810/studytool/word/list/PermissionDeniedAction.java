/*
 * Callback for a refused permission request. It ignores which permissions were refused and shows a
 * single long toast saying the feature needs them.
 */
package me.zhouzhuo810.studytool.word.list;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

class PermissionDeniedAction implements Action<List<String>> {
    final AddTodoWordClickListener owner;

    PermissionDeniedAction(AddTodoWordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        ToastUtils.showLongToast("学习神器需要此权限才能正常使用该功能");
    }
}
