/*
 * Pull-to-refresh handler for the word-group list; it hands the work to the fragment's refreshData
 * and does nothing with refreshLayout itself.
 */
package me.zhouzhuo810.studytool.note;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 列表刷新监听
 */
class WordListRefreshListener implements OnRefreshListener {

    final WordFragment fragment;

    WordListRefreshListener(WordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.refreshData();
    }
}
