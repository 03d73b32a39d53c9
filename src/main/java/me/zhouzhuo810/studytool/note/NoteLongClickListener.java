/*
 * Shows the options menu for a long-pressed row. Directories get three options (toggle pin,
 * rename, delete) and notes get two (toggle pin, delete). The row is read from the adapter's data
 * at the pressed position and captured by the menu callback, whose position numbers must match
 * these label orders.
 */
package me.zhouzhuo810.studytool.note;

import android.view.View;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;

class NoteLongClickListener implements BaseRecyclerAdapter.OnItemLongClickListener {

    final NoteListFragment owner;

    NoteLongClickListener(NoteListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        NoteTable table = owner.adapter.getData().get(position);
        if (table.isDir()) {
            // The first label depends on whether the row is currently pinned.
            owner.showListDialog(new String[]{table.isTop() ? "取消置顶" : "置顶",
                            "重命名",
                            "删除"},
                    true,
                    new DirOptionsCallback(NoteLongClickListener.this, table));
        } else {
            owner.showListDialog(new String[]{table.isTop() ? "取消置顶" : "置顶",
                            "删除"},
                    true,
                    new NoteOptionsCallback(NoteLongClickListener.this, table));
        }
        return true;
    }
}
