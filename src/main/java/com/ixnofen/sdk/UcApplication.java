/*
 * Logs each proxy application lifecycle callback. Only the base-context attach does real work: it
 * installs an OkHttp-backed request implementation into HttpRequestPresenter so later network
 * calls have a transport.
 */
package com.ixnofen.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.yong.base.proxyframework.net.HttpRequestPresenter;
import com.yong.base.proxyframework.net.okhttp.OkHttpRequest;

public class UcApplication implements IApplicationListener {

	private static final String TAG = "UcApplication";
	
    @Override
    public void onProxyCreate() {
        Log.d(TAG, "onProxyCreate");
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        Log.d(TAG, "onProxyAttachBaseContext");
        // The request implementation is set at base-context attach, which is the only hook in this
        // class that does more than log.
        HttpRequestPresenter.init(new OkHttpRequest());
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onProxyConfigurationChanged");
    }


    @Override
    public void onTerminate() {
        Log.d(TAG, "onTerminate");
    }
}
