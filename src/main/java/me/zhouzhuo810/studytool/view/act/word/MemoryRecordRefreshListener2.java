package me.zhouzhuo810.studytool.view.act.word;

import androidx.annotation.NonNull;

class MemoryRecordRefreshListener2 implements com.scwang.smartrefresh.layout.e.d_2 {

    final MemoryRecordActivity activity;

    MemoryRecordRefreshListener2(MemoryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.a.i refreshLayout) {
        // Calls onRefreshData with an empty argument array, passing no extra values.
        activity.onRefreshData(new String[0]);
    }
}
