/*
 * Sends a tap on the undo button to EditNoteActivity's editor, which steps back through its saved
 * editing history.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

/**
 * Handler for the undo button on EditNoteActivity's editor. Any exception is printed and
 * swallowed.
 */
class EditToolbarUndoClickListener implements View.OnClickListener {
    final EditNoteActivity activity;

    EditToolbarUndoClickListener(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The editor is read from the activity at each tap. An empty history is handled by the
            // editor or ends in the catch.
            activity.contentEditText.undo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
