/*
 * Handles the delete-note dialog. Confirming deletes the row, and if delete reports at least one
 * affected row it shows a success toast and reloads the NoteActivity list. Zero rows gives a
 * failure toast instead, and cancelling does nothing.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.widget.TextView;

import me.zhouzhuo810.studytool.data.db.table.NoteTable;

class DeleteNoteDialogCallback implements me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog.OnButtonClickListener {
    final NoteActivity activity;
    final NoteTable table;

    DeleteNoteDialogCallback(NoteActivity activity, NoteTable table) {
        this.activity = activity;
        this.table = table;
    }

    @Override
    public void onCancel(TextView tv) { }

    @Override
    public void onConfirm(TextView tv) {
        int result = table.delete();
        if (result > 0) {
            me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("删除成功！");
            activity.refreshData();
        } else {
            me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("删除失败！");
        }
    }
}
