package me.zhouzhuo810.studytool.view.act.note;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Runs when camera permission is denied. It only passes a fixed message to ToastUtils.showToast
 * and does not ask again.
 */
class CameraDeniedToastAction implements Action<List<String>> {

    final EditNoteActivity activity;

    CameraDeniedToastAction(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("拒绝权限将无法使用相机拍照");
    }
}
