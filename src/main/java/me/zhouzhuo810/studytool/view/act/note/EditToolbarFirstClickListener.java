package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

/**
 * Handler for a toolbar button on EditNoteActivity's editor. Any exception is printed and
 * swallowed.
 */
class EditToolbarFirstClickListener implements View.OnClickListener {
    final EditNoteActivity activity;

    EditToolbarFirstClickListener(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.contentEditText.undo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
