/*
 * Runs when the first-use timer fires: opens MainActivity from the callback's splash activity and
 * finishes that activity, so the splash leaves the back stack.
 */
package me.zhouzhuo810.studytool.view.act;

import android.content.Intent;

import io.reactivex.functions.Consumer;

class SplashDelayConsumer implements Consumer<Long> {
    final SplashPermissionCallback callback;

    SplashDelayConsumer(SplashPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Long aLong) {
        Intent intent = new Intent(callback.activity, MainActivity.class);
        callback.activity.startActivity(intent);
        callback.activity.finish();
    }
}
