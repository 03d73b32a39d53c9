package me.zhouzhuo810.studytool.note;

import androidx.annotation.NonNull;

/**
 * Forwards pull-to-refresh to the fragment, which reloads from page one.
 */
class RefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {

    final NoteListFragment owner;

    RefreshListener(NoteListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.a.i refreshLayout) {
        owner.onRefresh();
    }
}
