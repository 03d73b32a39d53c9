/*
 * Answers an item click in the word memory list by closing MemoryRecordActivity.
 */
package me.zhouzhuo810.studytool.view.act.word;

import me.zhouzhuo810.studytool.adapter.WordMemoryAdapter;

class MemoryRecordDictateAgainListener implements WordMemoryAdapter.WordMemoryListener {

    final MemoryRecordActivity activity;

    MemoryRecordDictateAgainListener(MemoryRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(long id) {
        activity.closeActivity();
    }
}
