/*
 * Serves as the error consumer of an RxJava word lookup on AddWordActivity and retries the lookup
 * through queryWordDetail.
 */
package me.zhouzhuo810.studytool.view.act.word;

/**
 * On any error, falls back to queryWordDetail for the same word and drops the throwable.
 */
class AddWordFallbackConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final AddWordActivity activity;
    /**
     * Captured when the listener is built, so the fallback looks up the same word even if the
     * input has changed since.
     */
    final String word;

    AddWordFallbackConsumer(AddWordActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void accept(Throwable throwable) {
        activity.queryWordDetail(word);
    }
}
