package me.zhouzhuo810.studytool.view.act;

import io.reactivex.functions.Consumer;

class LoadErrorConsumer implements Consumer<Throwable> {
    final AboutActivity activity;

    LoadErrorConsumer(AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * The error is only logged before hideLoadingDialog(); the user sees no message.
     */
    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
        activity.hideLoadingDialog();
    }
}
