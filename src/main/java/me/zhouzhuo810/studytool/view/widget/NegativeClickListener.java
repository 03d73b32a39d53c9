/*
 * Handles the left button of TwoButtonInputDialog: it reports the typed text and the switch state,
 * then closes the dialog.
 */
package me.zhouzhuo810.studytool.view.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

class NegativeClickListener implements View.OnClickListener {

    final TwoButtonInputDialog dialog;

    final EditText editText;

    final Switch fixTimeSwitch;

    NegativeClickListener(TwoButtonInputDialog dialog, EditText editText, Switch fixTimeSwitch) {
        this.dialog = dialog;
        this.editText = editText;
        this.fixTimeSwitch = fixTimeSwitch;
    }

    @Override
    public void onClick(View v) {
        // Attached to the left button. The callback is checked again because setCallback can
        // replace it with null after the view is built.
        if (dialog.callback != null) {
            // Surrounding spaces are removed, so "  5 " is reported as "5" and spaces alone come
            // out as "".
            String input = editText.getText().toString().trim();
            // The trimmed input is reported at once with onNegativeClick, before the dismiss
            // starts.
            dialog.callback.onNegativeClick(input, fixTimeSwitch.isChecked());
        }
        // Runs whether or not a callback is set, so the left button always closes the dialog.
        dialog.hideKeyboardAndDismiss();
    }
}
