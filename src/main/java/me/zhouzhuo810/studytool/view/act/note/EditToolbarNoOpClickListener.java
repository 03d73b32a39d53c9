/*
 * A click listener for the edit screen that ignores every click but keeps a reference to its
 * activity.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

class EditToolbarNoOpClickListener implements View.OnClickListener {
    final EditNoteActivity activity;

    EditToolbarNoOpClickListener(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) { /* no-op */ }
}
