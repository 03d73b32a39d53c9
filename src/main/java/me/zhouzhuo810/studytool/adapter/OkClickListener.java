/*
 * Forwards a tap on a word's OK toggle to the WordAdapter listener, with the row's current
 * position and the bound word.
 */
package me.zhouzhuo810.studytool.adapter;

import android.view.View;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter.ViewHolder;
import me.zhouzhuo810.studytool.data.db.table.WordTable;

class OkClickListener implements View.OnClickListener {
    final WordAdapter adapter;
    final ViewHolder holder;
    final WordTable table;

    OkClickListener(WordAdapter adapter, ViewHolder holder, WordTable table) {
        this.adapter = adapter;
        this.holder = holder;
        this.table = table;
    }

    public void onClick(View v) {
        if (adapter.listener != null) {
            // The position is read at click time. The listener gets the whole WordTable, not just
            // its id, and is skipped when none is set.
            adapter.listener.onOkClick(holder.getAdapterPosition(), table);
        }
    }
}
