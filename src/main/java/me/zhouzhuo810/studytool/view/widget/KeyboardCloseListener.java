/*
 * Watches the soft keyboard and asks the editor to refresh its text each time the keyboard hides.
 */
package me.zhouzhuo810.studytool.view.widget;

import me.zhouzhuo810.magpiex.utils.KeyboardUtils;

/**
 * When the keyboard closes, editing is done for now: the text is set again so the pictures and
 * list spans are laid out anew.
 */
class KeyboardCloseListener implements KeyboardUtils.OnKeyboardListener {

    final FixSelectionEditText editText;

    KeyboardCloseListener(FixSelectionEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onKeyboardChange(boolean visible, int keyboardHeight) {
        // Showing the keyboard and changes in its height do nothing. Only a hide triggers the
        // refresh.
        if (!visible) {
            editText.refreshText();
        }
    }
}
