/*
 * Builds the SDK's data reports and posts each one as JSON to JZSDK's data URL. Each public method
 * fills a map with its own fields. post then adds sdkappid, pf and a type tag (init, login, role
 * or paystatus) and sends the map through HttpRequestPresenter. reportlogin hands the caller's raw
 * ICallback straight through. The other reports go through report, which reduces the reply to
 * HCallBack success or fail and ignores the body.
 */
package com.jzsdk.da;

import android.content.Context;
import android.util.Log;

import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.RoleInfo;
import com.yong.base.proxyframework.net.HttpRequestPresenter;
import com.yong.base.proxyframework.net.ICallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** Posts the SDK's data reports (init, login, role, pay status) to the platform's data URL. */
public class DataOperate {

    private static final String TAG = "DataOperate";
    private static DataOperate instance;

    /**
     * Created on the first call and shared by all later callers.
     */
    public static DataOperate getInstance(Context context) {
        if (instance == null) {
            instance = new DataOperate();
        }
        return instance;
    }

    public void reportinit(HCallBack callBack) {
        // An init report carries only the common fields that post adds.
        report("init", new HashMap<String, Object>(), callBack);
    }

    public void reportlogin(String userid, Map<String, String> params, ICallback callback) {
        // Copies the caller's map, so adding userid leaves it unchanged; a userid key already in
        // params is replaced by the argument.
        Map<String, Object> values = new HashMap<String, Object>(params);
        values.put("userid", userid);
        post("login", values, callback);
    }

    public void reportRoleInfo(String userid, RoleInfo roleInfo, HCallBack callBack) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("userid", userid);
        values.put("roleId", roleInfo.getGameRoleID());
        values.put("roleName", roleInfo.getGameRoleName());
        values.put("roleLevel", roleInfo.getGameRoleLevel());
        // Put as a long, so the JSON carries roleCTime as a number while the other role fields
        // stay strings.
        values.put("roleCTime", roleInfo.getRoleCreateTime());
        values.put("serverId", roleInfo.getServerID());
        values.put("serverName", roleInfo.getServerName());
        report("role", values, callBack);
    }

    public void reportpaystatus(String sdkOrderID, int payStatus, String msg, HCallBack callBack) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("sdkOrderID", sdkOrderID);
        values.put("payStatus", payStatus);
        values.put("msg", msg);
        report("paystatus", values, callBack);
    }

    private void report(String type, Map<String, Object> values, final HCallBack callBack) {
        post(type, values, new ICallback() {
            @Override
            public void onSuccess(String result) {
                // Any 2xx reply counts as success whatever its body says; only transport errors
                // and non-2xx statuses reach fail.
                callBack.success();
            }

            @Override
            public void onFailure(int code, Throwable t) {
                callBack.fail();
            }
        });
    }

    private void post(String type, Map<String, Object> values, ICallback callback) {
        // These three are added last, so they override same-named entries in a report's own
        // fields, for example a type key inside reportlogin's params.
        values.put("sdkappid", JZSDK.getInstance().getSdkAppId());
        values.put("pf", JZSDK.getInstance().getPf());
        values.put("type", type);
        String json = new JSONObject(values).toString();
        Log.d(TAG, "report " + json);
        HttpRequestPresenter.getInstance().post(JZSDK.getInstance().getDataURL(), json, callback);
    }
}
