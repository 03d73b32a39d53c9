/*
 * Forwards the refresh layout's load-more gesture to ShareWordListActivity.onLoadMore with no
 * parameters; the layout argument is not used.
 */
package me.zhouzhuo810.studytool.view.act.word;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class ShareWordLoadMoreListener implements OnLoadMoreListener {
    final ShareWordListActivity activity;

    ShareWordLoadMoreListener(ShareWordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        activity.onLoadMore();
    }
}
