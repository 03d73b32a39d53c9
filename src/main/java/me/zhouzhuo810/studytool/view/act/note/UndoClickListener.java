/*
 * Undoes the last edit in the note editor, and any exception is printed and swallowed.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

class UndoClickListener implements View.OnClickListener {

    final AddNoteActivity activity;

    UndoClickListener(AddNoteActivity activity) {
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
