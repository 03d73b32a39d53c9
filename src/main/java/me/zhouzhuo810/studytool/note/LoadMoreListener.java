package me.zhouzhuo810.studytool.note;

import androidx.annotation.NonNull;

/**
 * Forwards load-more to the fragment, which appends the next page of ten.
 */
class LoadMoreListener implements com.scwang.smartrefresh.layout.e.b_2 {

    final NoteListFragment owner;

    LoadMoreListener(NoteListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void b(@NonNull com.scwang.smartrefresh.layout.a.i refreshLayout) {
        owner.onLoadMore();
    }
}
