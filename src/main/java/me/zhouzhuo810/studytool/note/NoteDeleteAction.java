package me.zhouzhuo810.studytool.note;

import android.widget.TextView;

import base.lib.core.ui.dialog.TwoButtonDialog;
import me.zhouzhuo810.magpiex.utils.B;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;

/**
 * Deletes one note on confirm.
 */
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
        // The list refreshes only when at least one row was removed; otherwise a failure message
        // shows.
        if (num > 0) {
            B.a("删除成功！");
            host.refreshData();
        } else {
            B.a("删除失败！");
        }
    }
}
