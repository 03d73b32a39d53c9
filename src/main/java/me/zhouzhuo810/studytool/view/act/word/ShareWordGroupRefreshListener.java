package me.zhouzhuo810.studytool.view.act.word;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.e.d_2;

/**
 * Pull-to-refresh callback. It forwards to the group list's refresh with no parameters.
 */
class ShareWordGroupRefreshListener implements d_2 {
    final ShareWordGroupListActivity activity;

    ShareWordGroupRefreshListener(ShareWordGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull i refreshLayout) {
        activity.onRefreshData();
    }
}
