/*
 * Passes the refresh layout's pull-to-refresh gesture on to NoteActivity.refreshData with an empty
 * argument array; the layout argument itself is not passed on.
 */
package me.zhouzhuo810.studytool.view.act.note;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class NoteRefreshListener implements OnRefreshListener {

    final NoteActivity activity;

    NoteRefreshListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.refreshData(new String[0]);
    }
}
