/*
 * Adapter callbacks for a done-word row. The done button is passed on to the fragment's
 * toggleDone. The memory button stores the row in the fragment's currentPosition before it opens
 * MemoryWordActivity for the word under request code 55.
 */
package me.zhouzhuo810.studytool.word.list;

import android.content.Intent;

import me.zhouzhuo810.studytool.adapter.WordAdapter;
import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.view.act.word.MemoryWordActivity;

class MemoryClickListener implements WordAdapter.WordListener {

    final DoneWordFragment fragment;

    MemoryClickListener(DoneWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOkClick(int position, WordTable table) {
        fragment.toggleDone(position, table);
    }

    @Override
    public void onMemoryClick(int position, long wordId) {
        fragment.currentPosition = position;
        Intent intent = new Intent(fragment.getActivity(), MemoryWordActivity.class);
        intent.putExtra("wordId", wordId);
        fragment.startActivityForResult(intent, 55);
    }
}
