package me.zhouzhuo810.studytool.view.act.note;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

/**
 * Title bar handler for NoteActivity. Only the first three-argument callback does anything
 * (onBackClick); the other two are empty.
 */
class TitleBarActionListener implements TitleBar.b_2 {
    final NoteActivity activity;

    TitleBarActionListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ImageView iv, MarkView view, TextView tv) {
        activity.onBackClick();
    }

    @Override
    public void a(TextView tv) { /* no-op */ }

    @Override
    public void b(ImageView iv, MarkView view, TextView tv) { /* no-op */ }
}
