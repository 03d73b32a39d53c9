/*
 * Handles the choice made in a directory row's long-press menu by calling the owning fragment with
 * the captured row. Positions follow the label order built in NoteLongClickListener: 0 toggles the
 * pinned flag, 1 renames and 2 asks to confirm deletion.
 */
package me.zhouzhuo810.studytool.note;

import me.zhouzhuo810.magpiex.ui.dialog.ListDialog;

import me.zhouzhuo810.studytool.data.db.table.NoteTable;

class DirOptionsCallback implements ListDialog.OnItemClickListener {
    final NoteLongClickListener outer;
    final NoteTable table;

    DirOptionsCallback(NoteLongClickListener listener, NoteTable table) {
        this.outer = listener;
        this.table = table;
    }

    @Override
    public void onDialogOption(int position, String didSelected) {
        switch (position) {
            case 0:
                outer.owner.toggleTop(table);
                break;
            case 1:
                outer.owner.renameDir(table);
                break;
            case 2:
                outer.owner.confirmDelete(table);
                break;
        }
    }
}
