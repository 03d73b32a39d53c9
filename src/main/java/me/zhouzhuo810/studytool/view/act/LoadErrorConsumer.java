package me.zhouzhuo810.studytool.view.act;

import io.reactivex.c.g;

class LoadErrorConsumer implements g<Throwable> {
    final AboutActivity activity;

    LoadErrorConsumer(AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * The error is only logged before l(); the user sees no message.
     */
    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
        activity.l();
    }
}
