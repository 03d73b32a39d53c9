/*
 * Opens the take-photo or album list on the edit-note screen and hands itself to
 * EditNoteImageChoiceListener, which reads its activity field.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

class EditNoteImageClickListener implements View.OnClickListener {

    final EditNoteActivity activity;

    EditNoteImageClickListener(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showListDialog(new String[]{"拍照", "相册"}, true, new EditNoteImageChoiceListener(this));
    }
}
