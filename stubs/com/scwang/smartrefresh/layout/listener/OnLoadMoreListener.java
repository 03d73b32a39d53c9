// Replaces SmartRefreshLayout v1's com.scwang.smartrefresh.layout.listener.OnLoadMoreListener (own code).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
