/*
 * Passes a pull-to-refresh gesture to the fragment's refreshData, which reloads page one and ends
 * the header's refresh state.
 */
package me.zhouzhuo810.studytool.note;

import androidx.annotation.NonNull;

class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    final NoteListFragment owner;

    RefreshListener(NoteListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        owner.refreshData();
    }
}
