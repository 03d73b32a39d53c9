package me.zhouzhuo810.studytool.view.act;

import io.reactivex.c.g;

import me.zhouzhuo810.magpiex.utils.B;

class NetworkErrorConsumer implements g<Throwable> {
    final AboutActivity activity;

    NetworkErrorConsumer(AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * Any failure gets the same-WiFi hint, after l() has run.
     */
    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
        activity.l();
        B.b("网络异常，请保证新、旧手机连接同一个WIFI~");
    }
}
