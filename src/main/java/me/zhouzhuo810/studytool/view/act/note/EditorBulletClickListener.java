/*
 * Sends a tap on the bullet-list button of the add-note screen to AddNoteActivity's editor, which
 * toggles bullet formatting on the current line.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

class EditorBulletClickListener implements View.OnClickListener {

    final AddNoteActivity activity;

    EditorBulletClickListener(AddNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Exceptions from the editor call are only printed, so a tap never crashes the screen.
        try {
            // The editor is read at tap time, so it must exist before the first click.
            activity.contentEditText.toggleBulletLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
