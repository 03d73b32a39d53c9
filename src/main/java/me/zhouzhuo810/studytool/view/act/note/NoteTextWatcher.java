/*
 * Keeps the add-note editor's undo history and toolbar in step with typing. Each change is
 * recorded before it is applied; once it is applied, the content is marked as changed and the undo
 * and redo icons are refreshed.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.text.Editable;
import android.text.TextWatcher;

import me.zhouzhuo810.studytool.R;

/**
 * 内容修改监听事件
 */
class NoteTextWatcher implements TextWatcher {

    final AddNoteActivity activity;

    NoteTextWatcher(AddNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Captured before the replacement, while s still holds the old text; for example, typing
        // one letter at position 5 gives start 5, count 0, after 1.
        activity.contentEditText.recordTextChange(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This flag makes AddNoteTitleBarListener ask whether to save before leaving.
        activity.contentChanged = true;
        activity.contentEditText.clearStacksIfEdited(s);
        // The icons are chosen after clearStacksIfEdited(s) has received this edit, so they reflect
        // the state that follows it.
        activity.redoImage.setImageResource(activity.contentEditText.canRedo() ?
                R.drawable.ic_redo_primary_24dp : R.drawable.ic_redo_disable_24dp);
        activity.undoImage.setImageResource(activity.contentEditText.canUndo() ?
                R.drawable.ic_undo_primary_24dp : R.drawable.ic_undo_disable_24dp);

    }
}
