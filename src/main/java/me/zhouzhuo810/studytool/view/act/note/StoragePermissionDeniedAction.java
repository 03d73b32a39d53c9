/*
 * Runs when the storage permission requested by choosePictureFromGallery is denied. It only shows
 * a toast saying images cannot be inserted without it.
 */
package me.zhouzhuo810.studytool.view.act.note;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

class StoragePermissionDeniedAction implements Action<List<String>> {
    final EditNoteActivity activity;

    StoragePermissionDeniedAction(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> data) {
        ToastUtils.showToast("拒绝存储权限将无法插入图片哦~");
    }
}
