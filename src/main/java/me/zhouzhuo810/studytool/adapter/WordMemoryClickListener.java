/*
 * On a click, passes the id of its row's item to the adapter's listener, and does nothing when no
 * listener is set.
 */
package me.zhouzhuo810.studytool.adapter;

import android.view.View;

import me.zhouzhuo810.studytool.data.db.table.WordMemoryTable;

class WordMemoryClickListener implements View.OnClickListener {
    final WordMemoryAdapter adapter;
    final WordMemoryTable table;

    WordMemoryClickListener(WordMemoryAdapter adapter, WordMemoryTable table) {
        this.adapter = adapter;
        this.table = table;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null){
            adapter.listener.onItemClick(table.getId());
        }
    }
}
