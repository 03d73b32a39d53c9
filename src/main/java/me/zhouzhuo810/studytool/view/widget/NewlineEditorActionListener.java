/*
 * Turns the keyboard's action button into a newline in the note editor.
 */
package me.zhouzhuo810.studytool.view.widget;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action button starts a new line in the note instead of leaving the editor.
 */
class NewlineEditorActionListener implements TextView.OnEditorActionListener {

    final FixSelectionEditText editText;

    NewlineEditorActionListener(FixSelectionEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware Enter (event != null) is left to the default handling, which already adds
        // the newline.
        if (event == null) {
            // The newline goes in at the selection start and the selected text is kept. For
            // example, with "ab" selected in "xaby", the text becomes "x\naby".
            editText.getText().insert(editText.getSelectionStart(), "\n");
            // Returning true consumes the action, so the IME does not also run its default step.
            return true;
        }
        return false;
    }
}
