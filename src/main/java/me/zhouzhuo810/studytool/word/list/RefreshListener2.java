package me.zhouzhuo810.studytool.word.list;

import androidx.annotation.NonNull;

/**
 * Reloads DoneWordFragment's list through its refreshData.
 */
class RefreshListener2 implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final DoneWordFragment fragment;

    RefreshListener2(DoneWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.refreshData();
    }
}
