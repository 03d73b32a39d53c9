/*
 * Long-press handler for the done-word list. It checks that the pressed position lies inside the
 * adapter's current data and that the row is not null, then hands the row and its position to the
 * fragment's confirmDelete.
 */
package me.zhouzhuo810.studytool.word.list;

import android.view.View;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.studytool.data.db.table.WordTable;

class ItemLongClickListener implements BaseRecyclerAdapter.OnItemLongClickListener {
    final DoneWordFragment fragment;

    ItemLongClickListener(DoneWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        List<WordTable> data = fragment.adapter.getData();
        if (data != null && position >= 0 && position < data.size()) {
            WordTable wordTable = data.get(position);
            if (wordTable != null) {
                fragment.confirmDelete(position, wordTable);
            }
        }
        // Returns true in every case, including an invalid position.
        return true;
    }
}
