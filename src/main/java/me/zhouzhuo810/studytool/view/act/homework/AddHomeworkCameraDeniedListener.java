/*
 * Handles a refused camera permission by showing a toast that photos cannot be taken without it.
 * No activity state is changed.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

class AddHomeworkCameraDeniedListener implements Action<List<String>> {

    final AddHomeworkActivity activity;

    AddHomeworkCameraDeniedListener(AddHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permission) {
        ToastUtils.showToast("拒绝权限将无法使用相机拍照");
    }
}
