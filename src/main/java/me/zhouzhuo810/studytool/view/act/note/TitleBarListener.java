/*
 * Handles title bar taps. The left button leaves the editor, first asking through
 * BackDialogListener when content has changed. The right button saves the note, and title taps do
 * nothing.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

class TitleBarListener implements TitleBar.OnTitleClickListener {
    final EditNoteActivity activity;

    TitleBarListener(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleClick(TextView tv) {

    }

    @Override
    public void onLeftClick(ImageView iv, MarkView mv, TextView tv) {
        // BackDialogListener receives this listener rather than the activity and reaches the
        // activity through its field.
        if (activity.contentChanged) {
            activity.showConfirmDialog("退出编辑", "是否保存当前内容？",
                    "不用了", "好的", true, null,
                    new BackDialogListener(this));
        } else {
            activity.closeActivity();
        }
    }

    @Override
    public void onRightClick(ImageView iv, MarkView mv, TextView tv) {
        activity.saveNote();
    }
}
