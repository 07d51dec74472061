/*
 * Application-level lifecycle calls for a proxy application: creation, base-context attach,
 * configuration change and termination.
 */
package com.ixnofen.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onTerminate();
}
