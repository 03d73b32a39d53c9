/*
 * Turns a long press on a row of AllWordFragment's list into a delete confirmation by reading the
 * row from the adapter's current data and passing its position and word to the fragment's
 * confirmDelete().
 */
package me.zhouzhuo810.studytool.word.list;

import android.view.View;

import java.util.List;

import me.zhouzhuo810.studytool.data.db.table.WordTable;

class AllWordItemLongClickListener implements me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter.OnItemLongClickListener {

    private final AllWordFragment fragment;

    AllWordItemLongClickListener(AllWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        List<WordTable> list = fragment.adapter.getData();
        // Stale positions are ignored, and the long click counts as consumed on every path.
        if (list == null || position < 0 || position >= list.size()) {
            return true;
        }
        WordTable wordTable = list.get(position);
        // A null entry in the adapter data is skipped without asking.
        if (wordTable != null) {
            fragment.confirmDelete(position, wordTable);
        }
        return true;
    }
}
