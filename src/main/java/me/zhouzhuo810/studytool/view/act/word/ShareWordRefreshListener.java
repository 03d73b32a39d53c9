package me.zhouzhuo810.studytool.view.act.word;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh callback. It forwards to refreshData with no parameters, which reloads page 1.
 */
class ShareWordRefreshListener implements OnRefreshListener {
    final ShareWordListActivity activity;

    ShareWordRefreshListener(ShareWordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.refreshData();
    }
}
