package me.zhouzhuo810.studytool.adapter;

import android.view.View;

import me.zhouzhuo810.studytool.data.db.table.WordMemoryTable;

class WordMemoryClickListener implements View.OnClickListener {
    final WordMemoryAdapter outer;
    final WordMemoryTable table;

    WordMemoryClickListener(WordMemoryAdapter outer, WordMemoryTable table) {
        this.outer = outer;
        this.table = table;
    }

    @Override
    public void onClick(View v) {
        if(outer.listener != null){
            // Passes the row's database id, not its adapter position. Does nothing while no
            // listener is set.
            outer.listener.onItemClick(table.getId());
        }
    }
}
