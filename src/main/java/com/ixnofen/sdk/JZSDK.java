/*
 * Process-wide singleton whose init must come before any other call, because both sdkParams and
 * listener start out null. The id and URL getters read fixed keys (sdkappid, pf, login_url,
 * order_url, data_url) from the stored settings. IxnoFenLoginImp and DataOperate use these keys to
 * address and stamp their posts. Every on* method calls the matching listener method directly, on
 * whatever thread the channel is running on. The activity callback is a separate slot that
 * setActivityCallback fills independently of init.
 */
package com.ixnofen.sdk;

import com.ixnofen.sdk.user.UserInfo;

/**
 * The SDK core: holds the settings and the listener that the game hands in, and passes each
 * channel callback on to that listener.
 */
public class JZSDK {

    private static JZSDK instance;
    private SDKParams sdkParams;
    private IJZSDKListener listener;
    private IActivityCallback activityCallback;

    /**
     * Creates the instance on the first call; later calls, and init, reuse that same object.
     */
    public static JZSDK getInstance() {
        if (instance == null) {
            instance = new JZSDK();
        }
        return instance;
    }

    /**
     * Calling init again replaces both the settings and the listener, so later callbacks go only
     * to the newest listener.
     */
    public void init(SDKParams sdkParams, IJZSDKListener listener) {
        this.sdkParams = sdkParams;
        this.listener = listener;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    /**
     * Each getter returns null when its key is absent from the settings. The key names must match
     * those the game puts in its map; for example, the tests set login_url to the server base plus
     * /login.
     */
    public String getSdkAppId() {
        return sdkParams.getString("sdkappid");
    }

    public String getPf() {
        return sdkParams.getString("pf");
    }

    public String getOrderURL() {
        return sdkParams.getString("order_url");
    }

    public String getLoginURL() {
        return sdkParams.getString("login_url");
    }

    public String getDataURL() {
        return sdkParams.getString("data_url");
    }

    public void setActivityCallback(IActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    /** The game's activity hands its lifecycle on to this callback. */
    public IActivityCallback getActivityCallback() {
        return activityCallback;
    }

    /**
     * The relays add nothing of their own, so the listener sees the arguments exactly as the
     * channel passed them.
     */
    public void onInitSuccess() {
        listener.onInitSuccess();
    }

    public void onInitFailed(String msg, String reason) {
        listener.onInitFailed(msg, reason);
    }

    public void onLoginSuccess(UserInfo userInfo) {
        listener.onLoginSuccess(userInfo);
    }

    public void onLoginFailed(String msg, String reason) {
        listener.onLoginFailed(msg, reason);
    }

    public void onLogoutSuccess() {
        listener.onLogoutSuccess();
    }

    public void onLogoutFailed(String msg, String reason) {
        listener.onLogoutFailed(msg, reason);
    }

    public void onExitSuccess() {
        listener.onExitSuccess();
    }

    public void onExitFailed(String msg, String reason) {
        listener.onExitFailed(msg, reason);
    }

    public void onPaySuccess(String orderId, String msg, String reason) {
        listener.onPaySuccess(orderId, msg, reason);
    }

    public void onPayCancle(String orderId) {
        listener.onPayCancle(orderId);
    }

    public void onPayFailed(String orderId, String msg, String reason) {
        listener.onPayFailed(orderId, msg, reason);
    }

    public void onRealNameResult(boolean verified) {
        listener.onRealNameResult(verified);
    }
}
