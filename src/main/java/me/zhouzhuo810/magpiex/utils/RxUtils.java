/*
 * Provides RxJava helpers for moving work off the main thread: ioToMain is applied with compose,
 * and timer uses it to deliver a single tick on the main thread.
 */
package me.zhouzhuo810.magpiex.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    /**
     * Subscribes upstream on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> ioToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls the consumer once on the main thread after the delay.
     */
    public static Disposable timer(long delay, TimeUnit unit, Consumer<Long> consumer) {
        // Disposing the returned Disposable before the delay ends cancels the call.
        return Observable.timer(delay, unit).compose(RxUtils.<Long>ioToMain()).subscribe(consumer);
    }
}
