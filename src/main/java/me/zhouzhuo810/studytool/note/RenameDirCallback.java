package me.zhouzhuo810.studytool.note;

import base.app.core.ui.dialog.EditDialog;

import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;

/**
 * Applies a new folder name from the edit dialog and reloads the list only when the save succeeds.
 */
class RenameDirCallback implements EditDialog.OnEditListener {

    final NoteListFragment owner;
    final NoteTable table;

    RenameDirCallback(NoteListFragment fragment, NoteTable table) {
        this.owner = fragment;
        this.table = table;
    }

    @Override
    public void onConfirm(String text) {
        // Only a zero-length name is rejected; whitespace-only names are saved as typed.
        if (text.length() == 0) {
            ToastUtils.showShort("分组名不能为空");
        } else {
            table.setDirName(text);
            if (table.save()) {
                ToastUtils.showShort("修改成功");
                owner.onRefresh();
            } else {
                ToastUtils.showShort("修改失败");
            }
        }
    }

    @Override
    public void onCancel(String s) {

    }
}
