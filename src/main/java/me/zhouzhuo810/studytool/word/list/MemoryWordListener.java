/*
 * Handles WordAdapter's two per-word buttons for WordTodoFragment: the memorise button opens
 * MemoryWordActivity for that word under request 56, and the ok button passes the word to
 * toggleOk.
 */
package me.zhouzhuo810.studytool.word.list;

import android.content.Intent;

import me.zhouzhuo810.studytool.adapter.WordAdapter;
import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.view.act.word.MemoryWordActivity;

class MemoryWordListener implements WordAdapter.WordListener {
    private final WordTodoFragment fragment;

    MemoryWordListener(WordTodoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMemoryClick(int position, long wordId) {
        // This is stored so that a NEXT reply in onActivityResult can open the row after this one.
        fragment.clickedPosition = position;
        Intent intent = new Intent(fragment.getActivity(), MemoryWordActivity.class);
        intent.putExtra("wordId", wordId);
        fragment.startActivityForResult(intent, 56);
    }

    @Override
    public void onOkClick(int position, WordTable currWord) {
        fragment.toggleOk(position, currWord);
    }
}
