/*
 * Error handler for the VIP-days request that only prints the stack trace and leaves the label as
 * it was.
 */
package me.zhouzhuo810.studytool.view.act.donate;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {
    final DonateActivity activity;
    ErrorConsumer(DonateActivity d){this.activity=d;}
    public void accept(Throwable e) {
        e.printStackTrace();
    }
}
