package me.zhouzhuo810.studytool.word.list;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Load-more hook. It holds no state and calls the fragment's onLoadMore().
 */
class LoadMoreListener implements OnLoadMoreListener {

    private final WordTodoFragment fragment;

    LoadMoreListener(WordTodoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        fragment.onLoadMore();
    }
}
