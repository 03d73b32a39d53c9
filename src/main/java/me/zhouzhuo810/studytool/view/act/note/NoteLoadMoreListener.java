/*
 * Passes the refresh layout's load-more gesture on to NoteActivity.onLoadMore with an empty
 * argument array; the layout argument itself is not passed on.
 */
package me.zhouzhuo810.studytool.view.act.note;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class NoteLoadMoreListener implements OnLoadMoreListener {

    final NoteActivity activity;

    NoteLoadMoreListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        activity.onLoadMore(new String[0]);
    }
}
