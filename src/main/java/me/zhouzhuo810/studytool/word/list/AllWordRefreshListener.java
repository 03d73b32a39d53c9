/*
 * Forwards pull-to-refresh to AllWordFragment.refreshData() and ignores the RefreshLayout
 * argument. Reloading and ending the refresh are left to the fragment.
 */
package me.zhouzhuo810.studytool.word.list;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh hook. It holds no state and calls the fragment's refreshData().
 */
class AllWordRefreshListener implements OnRefreshListener {

    private final AllWordFragment fragment;

    AllWordRefreshListener(AllWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.refreshData();
    }
}
