/*
 * Posts a login check to the platform server and turns the reply into a UserInfo.
 * authIxnoFenService copies the caller's parameters into a JSON body and adds the app id and pf
 * from JZSDK. It then posts the body to JZSDK's login URL through HttpRequestPresenter; the reply
 * arrives on the network callback, Gson parses it, and the result goes to the caller's
 * ModelCallback. If JZSDK has no settings yet or the presenter has no instance, the resulting
 * exception lands in the outer catch and the caller gets code -1. getUserInfo reads back the user
 * saved under the key userInfo.
 */
package com.dramevia.login;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.user.UserInfo;
import com.jzsdk.da.storage.SharedPreferencesHelper;
import com.yong.base.proxyframework.net.HttpRequestPresenter;
import com.yong.base.proxyframework.net.ICallback;
import com.yong.base.proxyframework.net.ModelCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * Checks the channel's login with the platform server and hands the parsed UserInfo, or an error
 * code, to the caller's callback.
 */
public class IxnoFenLoginImp {

    private static final String TAG = "IxnoFenLogin";
    private static final boolean ISDEBUG = true;

    public static void debug(String msg) {
        if (ISDEBUG)
            Log.d(TAG, msg);
    }

    /**
     * 登录校验
     */
    public static void authIxnoFenService(Activity context, Map<String, String> authParams, final ModelCallback<UserInfo> loginResult) {
        try {
            // JSONObject(Map) copies every entry as a string value; sdkappid and pf are put
            // afterwards, so they replace any same-named keys the caller passed.
            JSONObject jsonObject = new JSONObject(authParams);
            jsonObject.put("sdkappid", JZSDK.getInstance().getSdkAppId());
            jsonObject.put("pf", JZSDK.getInstance().getPf());
            HttpRequestPresenter.getInstance().post(JZSDK.getInstance().getLoginURL(), jsonObject.toString(), new ICallback() {
                @Override
                public void onSuccess(String result) {
                    debug("authIxnoFenService result=" + result);
                    // A null or empty body fails with code -1 before Gson sees it.
                    if (result == null || "".equals(result)) {
                        loginResult.onFailure(-1, new RuntimeException("login result == null"));
                        return;
                    }
                    UserInfo userInfo;
                    try {
                        // A body that is not valid JSON for UserInfo throws here and becomes code
                        // -1 with Gson's exception. The literal body null parses to a null
                        // userInfo, which still goes to onSuccess.
                        userInfo = new Gson().fromJson(result, UserInfo.class);
                    } catch (Exception e) {
                        loginResult.onFailure(-1, e);
                        return;
                    }
                    loginResult.onSuccess(userInfo);
                }

                @Override
                public void onFailure(int code, Throwable t) {
                    debug("authIxnoFenService code=" + code + t.getMessage());
                    // Transport errors pass through with their own code: for example, the HTTP
                    // status from OkHttpRequest, or -1 when the call itself failed.
                    loginResult.onFailure(code, t);
                }
            });
        } catch (Exception e) {
            // Covers failures while building or sending the request, such as missing settings or
            // an invalid URL, so the caller still hears back with code -1.
            e.printStackTrace();
            loginResult.onFailure(-1, e);
        }
    }

    /** The user saved at the last login, or null. */
    public static UserInfo getUserInfo(Context context) {
        return SharedPreferencesHelper.getInstance(context).get("userInfo", UserInfo.class);
    }
}
