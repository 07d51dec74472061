/*
 * Raw network result: either the response body as text, or an error code with its cause.
 */
package com.yong.base.proxyframework.net;

public interface ICallback {

    void onSuccess(String result);

    void onFailure(int errorNo, Throwable t);
}
