// Replaces OkGo's com.lzy.okgo.callback.StringCallback (own code, written from the app's callers).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Receives the body of a request as text, on the main thread.
 */
public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
        if (response.getException() != null) {
            response.getException().printStackTrace();
        }
    }
}
