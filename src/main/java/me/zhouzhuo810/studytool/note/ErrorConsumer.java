/*
 * Error handler for the search stream that NoteListFragment subscribes to; it only prints the
 * failure's stack trace.
 */
package me.zhouzhuo810.studytool.note;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {

    final NoteListFragment owner;

    ErrorConsumer(NoteListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
    }
}
