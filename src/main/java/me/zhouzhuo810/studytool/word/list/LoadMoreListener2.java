package me.zhouzhuo810.studytool.word.list;

import androidx.annotation.NonNull;

/**
 * Forwards to DoneWordFragment.loadMoreData.
 */
class LoadMoreListener2 implements com.scwang.smartrefresh.layout.e.b_2 {
    final DoneWordFragment fragment;

    LoadMoreListener2(DoneWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(@NonNull com.scwang.smartrefresh.layout.a.i refreshLayout) {
        fragment.loadMoreData();
    }
}
