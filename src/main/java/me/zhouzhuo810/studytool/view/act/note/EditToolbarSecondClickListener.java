package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

/**
 * Handler for another editor toolbar button. Exceptions are printed and swallowed, so a click
 * never propagates them.
 */
class EditToolbarSecondClickListener implements View.OnClickListener {
    final EditNoteActivity activity;

    EditToolbarSecondClickListener(EditNoteActivity activity) {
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
