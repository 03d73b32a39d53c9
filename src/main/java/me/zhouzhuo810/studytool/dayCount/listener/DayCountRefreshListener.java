/*
 * Connects pull-to-refresh to the fragment. Each pull calls refreshData, whose load ends by
 * stopping the indicator through finishRefresh.
 */
package me.zhouzhuo810.studytool.dayCount.listener;

import androidx.annotation.NonNull;

class DayCountRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    final DayCountFragment fragment;
    DayCountRefreshListener(DayCountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // refreshData() reloads the day-count list from the database.
        fragment.refreshData();
    }
}
