/*
 * Click handler whose onClick does nothing, so the view gets a listener that takes no action.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

class NoopClickListener implements View.OnClickListener {

    final AddNoteActivity activity;

    NoopClickListener(AddNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
