package me.zhouzhuo810.studytool.view.act.word;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.e.d_2;

/**
 * Pull-to-refresh callback. It forwards to onRefreshData with no parameters, which reloads page 1.
 */
class ShareWordRefreshListener implements d_2 {
    final ShareWordListActivity activity;

    ShareWordRefreshListener(ShareWordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull i refreshLayout) {
        activity.onRefreshData();
    }
}
