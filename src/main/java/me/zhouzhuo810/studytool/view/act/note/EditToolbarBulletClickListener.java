/*
 * Sends a tap on the bullet-list toolbar button to EditNoteActivity's editor, which toggles bullet
 * formatting on the current line.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

/**
 * Handler for the bullet-list button of the editor toolbar. Exceptions are printed and swallowed,
 * so a click never propagates them.
 */
class EditToolbarBulletClickListener implements View.OnClickListener {
    final EditNoteActivity activity;

    EditToolbarBulletClickListener(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The editor is read from the activity at each tap, so it must already be set up
            // before the first click.
            activity.contentEditText.toggleBulletLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
