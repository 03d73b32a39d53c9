/*
 * Error handler for an RxJava stream on the about activity: prints the stack trace, then removes
 * the loading dialog before telling the user to check the network.
 */
package me.zhouzhuo810.studytool.view.act;

import io.reactivex.functions.Consumer;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

class NetworkErrorConsumer implements Consumer<Throwable> {
    final AboutActivity activity;

    NetworkErrorConsumer(AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * Any failure gets the same-WiFi hint, after hideLoadingDialog() has run.
     */
    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
        activity.hideLoadingDialog();
        ToastUtils.showLongToast("网络异常，请保证新、旧手机连接同一个WIFI~");
    }
}
