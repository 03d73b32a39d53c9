/*
 * Handles the choice in a note row's long-press menu. Position 0 toggles the pinned flag and
 * position 1 asks to confirm deletion, matching the two labels built in NoteLongClickListener.
 */
package me.zhouzhuo810.studytool.note;

import me.zhouzhuo810.magpiex.ui.dialog.ListDialog;

import me.zhouzhuo810.studytool.data.db.table.NoteTable;

class NoteOptionsCallback implements ListDialog.OnItemClickListener {
    final NoteLongClickListener outer;
    final NoteTable table;

    NoteOptionsCallback(NoteLongClickListener listener, NoteTable table) {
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
                outer.owner.confirmDelete(table);
                break;
        }
    }
}
