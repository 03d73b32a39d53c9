/*
 * Opens the option list for a note that is long-pressed in NoteActivity's list.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;

class NoteItemLongClickListener implements BaseRecyclerAdapter.OnItemLongClickListener {

    final NoteActivity activity;

    NoteItemLongClickListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // position indexes the adapter's current data, so the list must still hold the item that
        // was pressed.
        NoteTable table = activity.adapter.getData().get(position);
        // The first row reads 取消置顶 when the note is already on top and 置顶 otherwise;
        // NoteOptionsDialogCallback gets the note so that the choice applies to it.
        activity.showListDialog(
                new String[]{table.isTop() ? "取消置顶" : "置顶", "删除"},
                true,
                new NoteOptionsDialogCallback(this, table));
        return true;
    }
}
