/*
 * Handles two row actions of AllWordFragment: memorise opens MemoryWordActivity for the row's word
 * id, and ok hands the word to the fragment's toggleOk().
 */
package me.zhouzhuo810.studytool.word.list;

import android.content.Intent;

import me.zhouzhuo810.studytool.adapter.WordAdapter;
import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.view.act.word.MemoryWordActivity;

/**
 * Memorise and ok actions for AllWordFragment rows.
 */
class AllWordMemoryListener implements WordAdapter.WordListener {

    private final AllWordFragment fragment;

    AllWordMemoryListener(AllWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMemoryClick(int position, long wordId) {
        // The intent carries only the word id, so currentIndex on the fragment is the only record
        // of which row was opened.
        fragment.currentIndex = position;
        Intent intent = new Intent(fragment.getActivity(), MemoryWordActivity.class);
        intent.putExtra("wordId", wordId);
        // 54 is the request code, and the result for this screen comes back through the fragment,
        // not through this listener.
        fragment.startActivityForResult(intent, 54);
    }

    @Override
    public void onOkClick(int position, WordTable currWord) {
        fragment.toggleOk(position, currWord);
    }
}
