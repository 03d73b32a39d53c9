/*
 * Handles the right-button click: it captures the trimmed text, hides the keyboard and dismisses
 * the dialog, and calls the callback 300 ms later through DelayedCallbackRunnable.
 */
package me.zhouzhuo810.studytool.view.widget;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

class SubmitClickListener implements View.OnClickListener {

    final TwoButtonInputDialog dialog;

    final EditText editText;

    final Switch fixTimeSwitch;

    SubmitClickListener(TwoButtonInputDialog dialog, EditText editText, Switch fixTimeSwitch) {
        this.dialog = dialog;
        this.editText = editText;
        this.fixTimeSwitch = fixTimeSwitch;
    }

    @Override
    public void onClick(View v) {
        // The text is read at click time, but the switch is read only when the delayed task runs.
        final String input = editText.getText().toString().trim();
        Handler handler = new Handler();
        final Runnable runnable = new DelayedCallbackRunnable(this, input);
        handler.postDelayed(runnable, 300);
        dialog.hideKeyboardAndDismiss();
    }
}
