package me.zhouzhuo810.studytool.word.list;

import androidx.annotation.NonNull;

/**
 * Forwards to DoneWordFragment.onLoadMore.
 */
class LoadMoreListener2 implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final DoneWordFragment fragment;

    LoadMoreListener2(DoneWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.onLoadMore();
    }
}
