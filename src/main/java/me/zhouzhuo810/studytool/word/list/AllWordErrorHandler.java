/*
 * Acts as the error consumer of an RxJava stream in AllWordFragment and prints the stack trace of
 * the failure.
 */
package me.zhouzhuo810.studytool.word.list;

import io.reactivex.functions.Consumer;

/**
 * Only prints the trace; once it runs, the RxJava stream has ended.
 */
class AllWordErrorHandler implements Consumer<Throwable> {

    private final AllWordFragment fragment;

    AllWordErrorHandler(AllWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        // Nothing is shown to the user, and the fragment is left as it is.
        throwable.printStackTrace();
    }
}
