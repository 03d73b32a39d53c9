/*
 * Opens the soft keyboard on the dialog's message field when run; the dialog posts it after show
 * so the view can exist.
 */
package me.zhouzhuo810.studytool.view.widget;

import android.widget.EditText;

import me.zhouzhuo810.magpiex.utils.KeyboardUtils;
import me.zhouzhuo810.studytool.R;

class ShowKeyboardRunnable implements Runnable {

    final TwoButtonInputDialog dialog;

    ShowKeyboardRunnable(TwoButtonInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Does nothing when no view has been inflated yet.
        if (dialog.contentView != null) {
            EditText et = dialog.contentView.findViewById(R.id.et_msg);
            KeyboardUtils.showSoftInput(et);
        }
    }
}
