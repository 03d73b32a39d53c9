package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

/**
 * Handler for a fourth editor toolbar button. Exceptions are printed and swallowed, so a click
 * never propagates them.
 */
class EditToolbarFourthClickListener implements View.OnClickListener {
    final EditNoteActivity activity;

    EditToolbarFourthClickListener(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.contentEditText.toggleOrderedLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
