/*
 * Deletes one note once its confirmation dialog is accepted, then reloads the note list. LitePal's
 * delete returns how many rows it removed; zero is reported as a failure and no reload happens.
 */
package me.zhouzhuo810.studytool.note;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;

class NoteDeleteAction implements TwoButtonDialog.OnButtonClickListener {
    final NoteListFragment host;
    final NoteTable note;

    NoteDeleteAction(NoteListFragment host, NoteTable note) {
        this.host = host;
        this.note = note;
    }

    @Override
    public void onCancel(TextView tv) {
    }

    @Override
    public void onConfirm(TextView tv) {
        int num = note.delete();
        if (num > 0) {
            ToastUtils.showToast("删除成功！");
            host.refreshData();
        } else {
            ToastUtils.showToast("删除失败！");
        }
    }
}
