// Replaces Tiny's com.zxy.tiny.callback.FileCallback (own code, written from the app's callers).
package com.zxy.tiny.callback;

public interface FileCallback {

    void callback(boolean isSuccess, String outfile, Throwable t);
}
