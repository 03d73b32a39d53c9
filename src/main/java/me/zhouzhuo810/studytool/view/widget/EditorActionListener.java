/*
 * Makes the keyboard's Done action click the given view, which the dialog wires to its right-hand
 * submit button.
 */
package me.zhouzhuo810.studytool.view.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

    final TwoButtonInputDialog dialog;

    final TextView view;

    EditorActionListener(TwoButtonInputDialog dialog, TextView view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Returning true consumes Done; any other action returns false, so the system handles
            // it as usual.
            view.performClick();
            return true;
        }
        return false;
    }
}
