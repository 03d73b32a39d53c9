/*
 * Passes the refresh layout's load-more gesture to the fragment, whose onLoadMore override then
 * appends the next page of ten rows.
 */
package me.zhouzhuo810.studytool.note;

import androidx.annotation.NonNull;

class LoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    final NoteListFragment owner;

    LoadMoreListener(NoteListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        owner.onLoadMore();
    }
}
