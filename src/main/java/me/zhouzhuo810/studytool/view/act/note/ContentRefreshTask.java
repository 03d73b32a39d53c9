/*
 * Posted to the content field after a stored note is loaded, it reformats the field's current text
 * with formatText.
 */
package me.zhouzhuo810.studytool.view.act.note;

class ContentRefreshTask implements Runnable {
    final EditNoteActivity activity;

    ContentRefreshTask(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.contentEditText.formatText(activity.contentEditText.getText().toString());
    }
}
