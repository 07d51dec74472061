/*
 * Results that the SDK reports back to the game. JZSDK forwards each of its on* methods to the one
 * listener that init set. Failures carry a msg and a reason string, and pay results carry the id
 * of the order they concern.
 */
package com.ixnofen.sdk;

import com.ixnofen.sdk.user.UserInfo;

/** What the game hears from the SDK, one method for each JZSDK callback. */
public interface IJZSDKListener {

    void onInitSuccess();

    void onInitFailed(String msg, String reason);

    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(String msg, String reason);

    void onLogoutSuccess();

    void onLogoutFailed(String msg, String reason);

    void onExitSuccess();

    void onExitFailed(String msg, String reason);

    void onPaySuccess(String orderId, String msg, String reason);

    void onPayCancle(String orderId);

    void onPayFailed(String orderId, String msg, String reason);

    void onRealNameResult(boolean verified);
}
