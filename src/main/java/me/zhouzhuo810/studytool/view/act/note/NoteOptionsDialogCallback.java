/*
 * Acts on the options list for one note row. Option 0 flips the row's pinned state through
 * toggleTop, option 1 asks for delete confirmation through confirmDelete, and other indexes do
 * nothing. The row is fixed when the callback is built.
 */
package me.zhouzhuo810.studytool.view.act.note;

import me.zhouzhuo810.studytool.data.db.table.NoteTable;

class NoteOptionsDialogCallback implements me.zhouzhuo810.magpiex.ui.dialog.ListDialog.OnItemClickListener {
    final NoteItemLongClickListener menuListener;
    final NoteTable table;

    NoteOptionsDialogCallback(NoteItemLongClickListener menuListener, NoteTable table) {
        this.menuListener = menuListener;
        this.table = table;
    }

    @Override
    public void onDialogOption(int index, String clickedItem) {
        switch (index) {
            case 0:
                menuListener.activity.toggleTop(table);
                break;
            case 1:
                menuListener.activity.confirmDelete(table);
                break;
        }
    }
}
