/*
 * Shows a toast warning that images cannot be inserted when the storage permission is refused on
 * the add-note screen.
 */
package me.zhouzhuo810.studytool.view.act.note;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

class AddNoteStorageDeniedAction implements Action<List<String>> {

    /**
     * Kept, but the toast does not use it. The message goes through ToastUtils alone.
     */
    final AddNoteActivity activity;

    AddNoteStorageDeniedAction(AddNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> data) {
        // The denied list is not inspected, so one message covers every denial.
        ToastUtils.showToast("拒绝存储权限将无法插入图片哦~");
    }
}
