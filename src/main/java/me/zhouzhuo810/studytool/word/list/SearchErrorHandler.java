/*
 * Error consumer for the search stream; it only prints the stack trace, and after an error the
 * RxJava subscription has ended.
 */
package me.zhouzhuo810.studytool.word.list;

import io.reactivex.functions.Consumer;

class SearchErrorHandler implements Consumer<Throwable> {

    private final WordTodoFragment fragment;

    SearchErrorHandler(WordTodoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
    }
}
