package me.zhouzhuo810.studytool.word.list;

import androidx.annotation.NonNull;

/**
 * Reloads DoneWordFragment's list through its loadData.
 */
class RefreshListener2 implements com.scwang.smartrefresh.layout.e.d_2 {
    final DoneWordFragment fragment;

    RefreshListener2(DoneWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.a.i refreshLayout) {
        fragment.loadData();
    }
}
