/*
 * Error handler for the search chain. It only prints the stack trace and leaves the list as it
 * was.
 */
package me.zhouzhuo810.studytool.view.act.note;

import io.reactivex.functions.Consumer;

class SearchErrorConsumer implements Consumer<Throwable> {
    final NoteActivity activity;

    SearchErrorConsumer(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
    }
}
