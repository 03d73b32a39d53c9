/*
 * Marks the add-note screen as changed whenever the title text is edited, so leaving the screen
 * then asks whether to save.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A title edit also counts as a change, so leaving asks whether to save.
 */
class AddNoteTitleTextWatcher implements TextWatcher {
    final AddNoteActivity activity;

    AddNoteTitleTextWatcher(AddNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The flag is only set to true here and never cleared. Typing and then deleting the same
        // text still counts as a change.
        activity.contentChanged = true;
    }
}
