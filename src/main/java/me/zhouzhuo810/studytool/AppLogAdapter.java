/*
 * Logger adapter that prints every message at every priority and for every tag, because isLoggable
 * always returns true; the app reference is only stored.
 */
package me.zhouzhuo810.studytool;

import androidx.annotation.Nullable;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;

class AppLogAdapter extends AndroidLogAdapter {

    final MyApp app;

    AppLogAdapter(MyApp app, FormatStrategy formatStrategy) {
        super(formatStrategy);
        this.app = app;
    }

    @Override
    public boolean isLoggable(int priority, @Nullable String tag) {
        return true;
    }
}
