/*
 * Sends a tap on the numbered-list toolbar button to EditNoteActivity's editor, which toggles
 * numbering on the current line.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

/**
 * Handler for the numbered-list button of the editor toolbar. Exceptions are printed and swallowed,
 * so a click never propagates them.
 */
class EditToolbarOrderedClickListener implements View.OnClickListener {
    final EditNoteActivity activity;

    EditToolbarOrderedClickListener(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The editor is read from the activity at each tap, so it must be set up before the
            // first click.
            activity.contentEditText.toggleOrderedLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
