// Replaces OkGo's com.lzy.okgo.request.GetRequest (own code over OkHttp 3, written from the app's callers).
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

/**
 * A GET request; execute() runs it on OkHttp's threads and calls back on the main thread.
 */
public class GetRequest<T> {

    private final Request.Builder builder;

    public GetRequest(String url) {
        builder = new Request.Builder().url(url).get();
    }

    public GetRequest<T> tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public void execute(final StringCallback callback) {
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<String>(null, e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(callback, new Response<>(body, null), true);
                    } else {
                        deliver(callback, new Response<>(body, new IOException("HTTP " + response.code())), false);
                    }
                } catch (IOException e) {
                    deliver(callback, new Response<String>(null, e), false);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Only onSuccess or onError is ever called, on the main thread through OkGo's delivery; OkGo
     * itself also calls onStart before the request and onFinish after either result, so code
     * relying on those hooks gets nothing from this stub.
     */
    private static void deliver(final StringCallback callback, final Response<String> response, final boolean success) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
