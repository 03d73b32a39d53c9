package me.zhouzhuo810.studytool.view.act.word;

import androidx.annotation.NonNull;

class MemoryRecordRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    final MemoryRecordActivity activity;

    MemoryRecordRefreshListener(MemoryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Calls refreshData with an empty argument array, passing no extra values.
        activity.refreshData(new String[0]);
    }
}
