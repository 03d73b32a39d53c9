/*
 * Handles a refused album permission on the add-homework screen by showing a toast that images
 * cannot be picked from the album without it.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

class AddHomeworkAlbumDeniedListener implements Action<List<String>> {

    final AddHomeworkActivity activity;

    AddHomeworkAlbumDeniedListener(AddHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        ToastUtils.showToast("拒绝权限将无法访问相册选择图片");
    }
}
