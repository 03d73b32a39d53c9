/*
 * Decides where the splash goes once DialogHelper reports it is finished. On first use, tracked by
 * a flag that defaults to true, it clears the flag and opens the main screen through a 200 ms
 * RxJava timer. The timer is observed on the Android main thread because the consumer starts an
 * activity. On later runs it jumps to main if permission is granted and otherwise asks
 * DialogHelper to request it again.
 */
package me.zhouzhuo810.studytool.view.act;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.common.utils.DialogHelper;

class SplashPermissionCallback implements DialogHelper.PermissionCallback {
    final SplashActivity activity;

    SplashPermissionCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Writing false before scheduling the timer means every later launch takes the else
        // branch, even if this timer never fires.
        if (SpUtils.getBoolean("sp_key_of_is_first_use", true)) {
            SpUtils.putBoolean("sp_key_of_is_first_use", false);
            // The 200 ms timer is stored on the activity so onDestroy can pass it to cancelDisposable().
            activity.delayDisposable = Observable.timer(200, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SplashDelayConsumer(this));
        } else {
            // When not granted, request() asks again; its result returns through the splash
            // activity's forwarded callbacks.
            if (activity.permissionHelper.isGranted()) {
                activity.jumpToMain();
            } else {
                activity.permissionHelper.request();
            }
        }
    }
}
