// Replaces SmartRefreshLayout v1's com.scwang.smartrefresh.layout.listener.OnRefreshListener (own code).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
