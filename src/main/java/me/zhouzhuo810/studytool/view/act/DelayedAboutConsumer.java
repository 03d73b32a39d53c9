/*
 * Ignores the emitted Long and calls showQrCode on the about activity with the path captured at
 * construction.
 */
package me.zhouzhuo810.studytool.view.act;

import io.reactivex.functions.Consumer;

class DelayedAboutConsumer implements Consumer<Long> {
    final AboutActivity activity;
    final String path;

    DelayedAboutConsumer(AboutActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void accept(Long aLong) {
        activity.showQrCode(path);
    }
}
