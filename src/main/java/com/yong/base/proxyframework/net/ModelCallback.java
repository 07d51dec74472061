/*
 * Parsed network result: either the typed model, or an error code with its cause.
 */
package com.yong.base.proxyframework.net;

public interface ModelCallback<T> {

    void onSuccess(T model);

    void onFailure(int errorNo, Throwable t);
}
