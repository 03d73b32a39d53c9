/*
 * Forwards the refresh layout's load-more callback straight to AllWordFragment and ignores the
 * RefreshLayout argument. This listener neither pages nor finishes the load itself.
 */
package me.zhouzhuo810.studytool.word.list;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Load-more hook. It holds no state and calls the fragment's onLoadMore().
 */
class AllWordLoadMoreListener implements OnLoadMoreListener {

    private final AllWordFragment fragment;

    AllWordLoadMoreListener(AllWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        fragment.onLoadMore();
    }
}
