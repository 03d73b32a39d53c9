/*
 * Redoes the last undone edit in the note editor, and any exception is printed and swallowed.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

class RedoClickListener implements View.OnClickListener {

    final AddNoteActivity activity;

    RedoClickListener(AddNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.contentEditText.redo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
