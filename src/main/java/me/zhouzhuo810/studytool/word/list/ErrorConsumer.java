/*
 * Rx error handler that prints the stack trace. After an error the stream has ended, so no further
 * items arrive.
 */
package me.zhouzhuo810.studytool.word.list;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {

    final DoneWordFragment fragment;

    ErrorConsumer(DoneWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
    }
}
