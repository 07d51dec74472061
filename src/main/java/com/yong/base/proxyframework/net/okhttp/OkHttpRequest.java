/*
 * Each post builds one request, enqueues it on this instance's OkHttpClient and maps the outcome
 * onto the ICallback. I/O failures become code -1, non-2xx statuses become that status code, and a
 * 2xx body is passed on as a string.
 */
package com.yong.base.proxyframework.net.okhttp;

import com.yong.base.proxyframework.net.ICallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** POSTs a JSON body with OkHttp and answers on OkHttp's thread. */
public class OkHttpRequest {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();

    public void post(String url, String json, final ICallback callback) {
        // An invalid url makes Request.Builder.url throw IllegalArgumentException on the caller's
        // thread, before anything is enqueued; IxnoFenLoginImp's outer catch turns that into code
        // -1.
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures, timeouts and cancellations have no HTTP status, so they
                // report -1.
                callback.onFailure(-1, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response on every path, including the early return
                // for a failed status.
                try (Response answer = response) {
                    if (!answer.isSuccessful()) {
                        // For example, a 500 reply reaches the callback as code 500 with an
                        // IOException whose message is HTTP 500.
                        callback.onFailure(answer.code(), new IOException("HTTP " + answer.code()));
                        return;
                    }
                    callback.onSuccess(answer.body().string());
                }
            }
        });
    }
}
