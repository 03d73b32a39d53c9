/*
 * Opens a two-row take-photo or album list on the add-note activity on click, and passes itself to
 * AddNoteImageChoiceListener so that listener can reach the activity.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

class AddNoteImageClickListener implements View.OnClickListener {

    final AddNoteActivity activity;

    AddNoteImageClickListener(AddNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showListDialog(new String[]{"拍照", "相册"}, true, new AddNoteImageChoiceListener(this));
    }
}
