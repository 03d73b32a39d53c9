package me.zhouzhuo810.studytool.view.act.note;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.e.d_2;

class NoteRefreshListener implements d_2 {

    final NoteActivity activity;

    NoteRefreshListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull i refreshLayout) {
        // The pull gesture supplies no arguments, so an empty array is passed.
        activity.onRefresh(new String[0]);
    }
}
