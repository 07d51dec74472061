package com.yong.base.proxyframework.net;

import com.yong.base.proxyframework.net.okhttp.OkHttpRequest;

/** The SDK's one way out to the network, through the request that the application sets up. */
public class HttpRequestPresenter {

    private static HttpRequestPresenter instance;
    private final OkHttpRequest request;

    private HttpRequestPresenter(OkHttpRequest request) {
        this.request = request;
    }

    public static void init(OkHttpRequest request) {
        instance = new HttpRequestPresenter(request);
    }

    public static HttpRequestPresenter getInstance() {
        return instance;
    }

    public void post(String url, String json, ICallback callback) {
        request.post(url, json, callback);
    }
}
