package me.zhouzhuo810.studytool.dayCount.listener;

import androidx.annotation.NonNull;

class DayCountRefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {

    final DayCountFragment fragment;
    DayCountRefreshListener(DayCountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.a.i refreshLayout) {
        // b() reloads the day-count list from the database.
        fragment.b();
    }
}
