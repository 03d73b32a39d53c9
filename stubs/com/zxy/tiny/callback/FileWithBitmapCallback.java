// Replaces Tiny's com.zxy.tiny.callback.FileWithBitmapCallback (own code, written from the app's callers).
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface FileWithBitmapCallback {

    void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t);
}
