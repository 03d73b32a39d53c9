package me.zhouzhuo810.studytool.view.act;

import io.reactivex.g.b_2;
import io.reactivex.o;

import java.util.concurrent.TimeUnit;

import me.zhouzhuo810.magpiex.utils.z;
import me.zhouzhuo810.studytool.common.utils.DialogHelper;

class SplashPermissionCallback implements DialogHelper.PermissionCallback {
    final SplashActivity activity;

    SplashPermissionCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // The first-use flag is cleared before the delayed jump, so later launches go through the
        // permission check instead.
        if (z.a("sp_key_of_is_first_use", true)) {
            z.b("sp_key_of_is_first_use", false);
            // The 200 ms timer is stored on the activity so onDestroy can pass it to a().
            activity.delayDisposable = o.timer(200, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.a.b.b_2.a())
                    .subscribeOn(b_2.b())
                    .subscribe(new SplashDelayConsumer(this));
        } else {
            if (activity.permissionHelper.isGranted()) {
                activity.jumpToMain();
            } else {
                activity.permissionHelper.request();
            }
        }
    }
}
