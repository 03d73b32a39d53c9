package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

/**
 * Handler for a third editor toolbar button. Exceptions are printed and swallowed, so a click
 * never propagates them.
 */
class EditToolbarThirdClickListener implements View.OnClickListener {
    final EditNoteActivity activity;

    EditToolbarThirdClickListener(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.contentEditText.toggleBulletLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
