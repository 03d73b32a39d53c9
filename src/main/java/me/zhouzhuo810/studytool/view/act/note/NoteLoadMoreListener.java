package me.zhouzhuo810.studytool.view.act.note;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.e.b_2;

class NoteLoadMoreListener implements b_2 {

    final NoteActivity activity;

    NoteLoadMoreListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(@NonNull i refreshLayout) {
        // The load-more gesture supplies no arguments, so an empty array is passed.
        activity.onLoadMore(new String[0]);
    }
}
