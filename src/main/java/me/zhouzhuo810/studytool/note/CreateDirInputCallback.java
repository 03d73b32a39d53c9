/*
 * Input dialog callback that passes the entered directory name to the owning fragment; cancelling
 * does nothing.
 */
package me.zhouzhuo810.studytool.note;

class CreateDirInputCallback implements me.zhouzhuo810.magpiex.ui.dialog.InputDialog.OnInputListener {

    final NoteListFragment owner;

    CreateDirInputCallback(NoteListFragment owner) {
        this.owner =owner;
    }

    /**
     * The entered text goes to createDir unchanged.
     */
    @Override
    public void onInput(String s) {
        // No empty check happens here, so empty text reaches createDir as well.
        owner.createDir(s);
    }

    /**
     * Intentionally empty; this callback's text is ignored.
     */
    @Override
    public void onCancel(String s) {

    }
}
