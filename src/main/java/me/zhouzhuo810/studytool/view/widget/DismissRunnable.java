/*
 * Dismisses the dialog when run, allowing state loss, so it also works after state is saved.
 */
package me.zhouzhuo810.studytool.view.widget;

class DismissRunnable implements Runnable {

    final TwoButtonInputDialog dialog;

    DismissRunnable(TwoButtonInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismissAllowingStateLoss();
    }
}
