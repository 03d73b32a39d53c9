package me.zhouzhuo810.studytool.view.act.word;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.e.b_2;

/**
 * Load-more callback. It forwards to onLoadMore with no parameters, which requests the next page.
 */
class ShareWordLoadMoreListener implements b_2 {
    final ShareWordListActivity activity;

    ShareWordLoadMoreListener(ShareWordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(@NonNull i refreshLayout) {
        activity.onLoadMore();
    }
}
