/*
 * Runs when camera permission is refused, and only shows a toast saying photos cannot be taken
 * without it.
 */
package me.zhouzhuo810.studytool.view.act.note;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

class CameraPermissionDeniedAction implements Action<List<String>> {

    final AddNoteActivity activity;

    CameraPermissionDeniedAction(AddNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> data) {
        ToastUtils.showToast("拒绝权限将无法使用相机拍照");
    }
}
