/*
 * Receives the text from the rename dialog opened by NoteListFragment.renameDir and saves it as
 * the directory's new name.
 */
package me.zhouzhuo810.studytool.note;

import me.zhouzhuo810.magpiex.ui.dialog.InputDialog;

import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;

class RenameDirCallback implements InputDialog.OnInputListener {

    final NoteListFragment owner;
    final NoteTable table;

    RenameDirCallback(NoteListFragment fragment, NoteTable table) {
        this.owner = fragment;
        this.table = table;
    }

    @Override
    public void onInput(String text) {
        // Empty text is refused with a toast, and neither the row nor the database is changed.
        if (text.length() == 0) {
            ToastUtils.showToast("分组名不能为空");
        } else {
            table.setDirName(text);
            // The list reloads only after a successful save. Cancelling the dialog does nothing.
            if (table.save()) {
                ToastUtils.showToast("修改成功");
                owner.refreshData();
            } else {
                ToastUtils.showToast("修改失败");
            }
        }
    }

    @Override
    public void onCancel(String s) {

    }
}
