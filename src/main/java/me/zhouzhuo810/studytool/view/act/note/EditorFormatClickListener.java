/*
 * Calls toggleOrderedLine on the note editor when the format button is clicked.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

class EditorFormatClickListener implements View.OnClickListener {

    final AddNoteActivity activity;

    EditorFormatClickListener(AddNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any exception from the toggle is printed and swallowed, not passed on.
        try {
            activity.contentEditText.toggleOrderedLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
