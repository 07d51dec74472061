/*
 * A channel's pay entry point: pay starts the purchase that PayParams describes.
 */
package com.ixnofen.sdk;

public interface IPay {

    boolean isSupportMethod(String methodName);

    void pay(PayParams data);

    String getOrderExtension();
}
