/*
 * Sends a tap on the redo toolbar button to EditNoteActivity's editor, which steps forward through
 * its undo history.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

/**
 * Handler for the redo button of the editor toolbar. Exceptions are printed and swallowed, so a
 * click never propagates them.
 */
class EditToolbarRedoClickListener implements View.OnClickListener {
    final EditNoteActivity activity;

    EditToolbarRedoClickListener(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // A redo with nothing left to redo is up to the editor. Any exception it throws stops
            // at the catch below.
            activity.contentEditText.redo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
