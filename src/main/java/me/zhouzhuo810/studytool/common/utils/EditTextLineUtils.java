/*
 * Finds the start, end and text of the line around a cursor offset by searching for newlines
 * before and after it; the current-line methods pass the selection start.
 */
package me.zhouzhuo810.studytool.common.utils;

import android.widget.EditText;

/**
 * Lines here are the text's own lines, split at '\n', not the wrapped lines of the layout. A line's
 * end is the offset of its last character, so end + 1 is where its '\n' (or the text end) sits.
 */
public class EditTextLineUtils {

    public static int getCurrentLineStart(EditText editText) {
        return getLineStartAt(editText, editText.getSelectionStart());
    }

    public static int getCurrentLineEnd(EditText editText) {
        return getLineEndAt(editText, editText.getSelectionStart());
    }

    public static String getCurrentLineText(EditText editText) {
        return getLineTextAt(editText, editText.getSelectionStart());
    }

    public static int getLineStartAt(EditText editText, int position) {
        // At position 0, lastIndexOf searches from -1 and returns -1, so the start is 0. Example:
        // in "ab\ncd" at position 4, the '\n' at 2 gives a start of 3.
        return editText.getText().toString().lastIndexOf('\n', position - 1) + 1;
    }

    public static int getLineEndAt(EditText editText, int position) {
        String text = editText.getText().toString();
        int end = text.indexOf('\n', position);
        // Continuing the example, no '\n' follows 4, so the end is 5 - 1 = 4 and the text is "cd".
        // On an empty line the end is start - 1, which gives an empty string.
        return (end < 0 ? text.length() : end) - 1;
    }

    public static String getLineTextAt(EditText editText, int position) {
        return editText.getText().toString().substring(getLineStartAt(editText, position), getLineEndAt(editText, position) + 1);
    }
}
