package me.zhouzhuo810.studytool.view.act.word;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.e.b_2;

/**
 * Load-more callback. It forwards to the group list's load-more with no parameters.
 */
class ShareWordGroupLoadMoreListener implements b_2 {
    final ShareWordGroupListActivity activity;

    ShareWordGroupLoadMoreListener(ShareWordGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(@NonNull i refreshLayout) {
        activity.onLoadMore();
    }
}
