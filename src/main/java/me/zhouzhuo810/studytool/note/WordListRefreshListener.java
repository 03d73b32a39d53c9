package me.zhouzhuo810.studytool.note;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.e.d_2;

/**
 * 列表刷新监听
 */
class WordListRefreshListener implements d_2 {

    final WordFragment fragment;

    WordListRefreshListener(WordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(@NonNull i refreshLayout) {
        fragment.refreshData();
    }
}
