/*
 * Passes the text from the new-group input dialog to NoteActivity.createGroup, which checks it.
 * Cancelling the dialog does nothing.
 */
package me.zhouzhuo810.studytool.view.act.note;

class CreateGroupInputCallback implements me.zhouzhuo810.magpiex.ui.dialog.InputDialog.OnInputListener {
    final NoteActivity activity;

    CreateGroupInputCallback(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String input) {
        activity.createGroup(input);
    }

    @Override
    public void onCancel(String str) { /* no-op */ }
}
