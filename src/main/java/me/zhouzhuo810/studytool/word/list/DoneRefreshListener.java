/*
 * Adapts SmartRefreshLayout's pull-to-refresh callback to DoneWordFragment; the RefreshLayout
 * argument goes unused, so this listener never calls finishRefresh itself.
 */
package me.zhouzhuo810.studytool.word.list;

import androidx.annotation.NonNull;

/**
 * Reloads DoneWordFragment's list through its refreshData.
 */
class DoneRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final DoneWordFragment fragment;

    DoneRefreshListener(DoneWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.refreshData();
    }
}
