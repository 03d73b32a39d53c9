/*
 * Handles the add-note title bar. The back button asks whether to save when the activity's
 * contentChanged flag is set and closes at once otherwise, and the right button saves the note.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

class AddNoteTitleBarListener implements TitleBar.OnTitleClickListener {

    final AddNoteActivity activity;

    AddNoteTitleBarListener(AddNoteActivity activity) {
        this.activity = activity;
    }

    /**
     * Tapping the title has no effect.
     */
    @Override
    public void onTitleClick(TextView textView) {

    }

    @Override
    public void onLeftClick(ImageView img, MarkView markView, TextView title) {
        if (activity.contentChanged) {
            // contentChanged is set by NoteTextWatcher on each edit, and NoteAddDialogCallback
            // receives this listener to handle the two dialog buttons.
            activity.showConfirmDialog("退出编辑", "是否保存当前内容？", "不用了", "好的", true, null, new NoteAddDialogCallback(this));
        } else {
            activity.closeActivity();
        }
    }

    @Override
    public void onRightClick(ImageView img, MarkView markView, TextView title) {
        activity.saveNote();
    }

}
