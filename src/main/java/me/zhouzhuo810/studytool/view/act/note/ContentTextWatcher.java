/*
 * Keeps the content field's undo and redo history in step with typing. The text is recorded before
 * each change. After each change, the note is marked as changed, the stacks are cleared if needed,
 * and the undo and redo icons switch between their enabled and disabled images.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.text.Editable;
import android.text.TextWatcher;

import me.zhouzhuo810.studytool.R;

class ContentTextWatcher implements TextWatcher {
    final EditNoteActivity activity;

    ContentTextWatcher(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.contentEditText.recordTextChange(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This flag decides whether the back key and the title bar's back button ask to save
        // before closing.
        activity.contentChanged = true;
        activity.contentEditText.clearStacksIfEdited(s);

        activity.redoImage.setImageResource(activity.contentEditText.canRedo() ? R.drawable.ic_redo_primary_24dp : R.drawable.ic_redo_disable_24dp);
        activity.undoImage.setImageResource(activity.contentEditText.canUndo() ? R.drawable.ic_undo_primary_24dp : R.drawable.ic_undo_disable_24dp);
    }
}
