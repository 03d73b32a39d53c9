package me.zhouzhuo810.studytool.view.act.note;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

/**
 * Title bar handler for NoteActivity. Only the left button does anything (closeActivity); the
 * other two callbacks are empty.
 */
class TitleBarActionListener implements TitleBar.OnTitleClickListener {
    final NoteActivity activity;

    TitleBarActionListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(ImageView iv, MarkView view, TextView tv) {
        activity.closeActivity();
    }

    @Override
    public void onTitleClick(TextView tv) { /* no-op */ }

    @Override
    public void onRightClick(ImageView iv, MarkView view, TextView tv) { /* no-op */ }
}
