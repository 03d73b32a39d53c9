/*
 * Bridges SmartRefreshLayout's load-more callback to DoneWordFragment; the RefreshLayout argument
 * is ignored, and the held fragment does all the work.
 */
package me.zhouzhuo810.studytool.word.list;

import androidx.annotation.NonNull;

/**
 * Forwards to DoneWordFragment.onLoadMore.
 */
class DoneLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final DoneWordFragment fragment;

    DoneLoadMoreListener(DoneWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.onLoadMore();
    }
}
