package me.zhouzhuo810.studytool.view.act.note;

import android.widget.TextView;

import me.zhouzhuo810.studytool.data.db.table.NoteTable;

/**
 * Confirm-dialog callback for deleting one row. The list refreshes only when delete reports at
 * least one removed row.
 */
class DeleteNoteDialogCallback implements d.a.a.c.a.o.b_2 {
    final NoteActivity activity;
    final NoteTable table;

    DeleteNoteDialogCallback(NoteActivity activity, NoteTable table) {
        this.activity = activity;
        this.table = table;
    }

    @Override
    public void a(TextView tv) { }

    @Override
    public void b(TextView tv) {
        int result = table.delete();
        if (result > 0) {
            me.zhouzhuo810.magpiex.utils.B.a("删除成功！");
            activity.onRefresh();
        } else {
            me.zhouzhuo810.magpiex.utils.B.a("删除失败！");
        }
    }
}
