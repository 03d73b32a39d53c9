/*
 * Passes the trimmed input and the switch state to the dialog's callback when run, and skips the
 * call if no callback is set.
 */
package me.zhouzhuo810.studytool.view.widget;

class DelayedCallbackRunnable implements Runnable {

    final SubmitClickListener parent;

    final String text;

    DelayedCallbackRunnable(SubmitClickListener parent, String text) {
        this.parent = parent;
        this.text = text;
    }

    @Override
    public void run() {
        if (parent.dialog.callback != null) {
            parent.dialog.callback.onPositiveClick(text, parent.fixTimeSwitch.isChecked());
        }
    }
}
