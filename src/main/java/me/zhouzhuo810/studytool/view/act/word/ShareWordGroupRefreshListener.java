/*
 * Forwards the pull-to-refresh gesture to the shared group list screen's refreshData with no
 * parameters; the layout argument is not used.
 */
package me.zhouzhuo810.studytool.view.act.word;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class ShareWordGroupRefreshListener implements OnRefreshListener {
    final ShareWordGroupListActivity activity;

    ShareWordGroupRefreshListener(ShareWordGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.refreshData();
    }
}
