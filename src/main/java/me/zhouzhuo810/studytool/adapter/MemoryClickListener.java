/*
 * Reports a tap on a word's memory view to the WordAdapter listener, with the row position and the
 * word's id.
 */
package me.zhouzhuo810.studytool.adapter;

import android.view.View;

import me.zhouzhuo810.studytool.data.db.table.WordTable;

class MemoryClickListener implements View.OnClickListener {
    final WordAdapter adapter;
    final int position;
    final WordTable table;

    MemoryClickListener(WordAdapter adapter, int position, WordTable table) {
        this.adapter = adapter;
        this.position = position;
        this.table = table;
    }

    public void onClick(View v) {
        if (adapter.listener != null) {
            // The position is the one captured at bind time, not re-read at click time. The word's
            // id is passed as glossaryId.
            adapter.listener.onMemoryClick(position, table.getId());
        }
    }
}
