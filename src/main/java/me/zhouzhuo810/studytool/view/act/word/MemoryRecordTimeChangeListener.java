package me.zhouzhuo810.studytool.view.act.word;

import me.zhouzhuo810.studytool.adapter.WordMemoryAdapter;

class MemoryRecordTimeChangeListener implements WordMemoryAdapter.WordMemoryListener {

    final MemoryRecordActivity activity;

    MemoryRecordTimeChangeListener(MemoryRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(long createTime) {
        activity.closeActivity();
    }
}
