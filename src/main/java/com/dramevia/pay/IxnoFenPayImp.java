/*
 * Builds an order-creation request from PayParams and a user id, posts it as JSON to the order URL
 * held by the JZSDK singleton, and hands back the parsed JZOrder or a failure through the
 * ModelCallback. The request nests a role-info object and an order-info object under a top-level
 * object that also carries sdkappid, pf and userid. Local problems, such as a JSON build error, an
 * empty response or a parse error, are reported with code -1, while HTTP failures pass their own
 * code through.
 */
package com.dramevia.pay;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.PayParams;
import com.ixnofen.sdk.order.JZOrder;
import com.yong.base.proxyframework.net.HttpRequestPresenter;
import com.yong.base.proxyframework.net.ICallback;
import com.yong.base.proxyframework.net.ModelCallback;

import org.json.JSONObject;

public class IxnoFenPayImp {

    /**
     * Tag under which every debug message is written to logcat.
     */
    private static final String TAG = "IxnoFenPay";
    private static final boolean ISDEBUG = true;

    public static void debug(String msg) {
        // Only when ISDEBUG is true do these messages reach logcat, including the full request body
        // with userId.
        if (ISDEBUG)
            Log.d(TAG, msg);
    }

    /**
     * 获取订单号
     */
    public static void createOrderId(final PayParams data, final String userId,final ModelCallback<JZOrder> orderResult) {
        try {
            JSONObject roleInfoJSONObject = new JSONObject();
            roleInfoJSONObject.put("ServerID", data.getServerId());
            roleInfoJSONObject.put("ServerName", data.getServerName());
            roleInfoJSONObject.put("RoleID", data.getRoleId());
            roleInfoJSONObject.put("RoleName", data.getRoleName());
            roleInfoJSONObject.put("UserLevel", data.getRoleLevel());
            roleInfoJSONObject.put("VipLevel", data.getVip());
            roleInfoJSONObject.put("GameBalance", data.getCoinNum());

            JSONObject orderInfoJSONObject = new JSONObject();
            orderInfoJSONObject.put("CpOrderID", data.getOrderID());
            orderInfoJSONObject.put("GoodsID", data.getProductId());
            orderInfoJSONObject.put("GoodsName", data.getProductName());
            orderInfoJSONObject.put("Count", data.getBuyNum());
            // Amount is the total, not the unit price: a price of 6 with buyNum 3 sends 18.
            orderInfoJSONObject.put("Amount", data.getPrice() * data.getBuyNum());
            orderInfoJSONObject.put("ExtrasParams", data.getExtension());

            JSONObject jsonObject = new JSONObject();
            // The app id, pf and the order URL below are read from the JZSDK singleton at the
            // moment of the call.
            jsonObject.put("sdkappid", JZSDK.getInstance().getSdkAppId());
            jsonObject.put("pf", JZSDK.getInstance().getPf());
            jsonObject.put("userid", userId);
            jsonObject.put("roleInfo", roleInfoJSONObject);
            jsonObject.put("orderInfo", orderInfoJSONObject);

            String requestJson = jsonObject.toString();
            debug("The order request is " + requestJson);
            HttpRequestPresenter.getInstance().post(JZSDK.getInstance().getOrderURL(), requestJson, new ICallback() {
                @Override
                public void onSuccess(String result) {
                    debug("createOrderId result=" + result);
                    // An empty or null body is reported as failure -1 rather than handed to Gson.
                    if (result == null || "".equals(result)) {
                        orderResult.onFailure(-1, new RuntimeException("Sdk_orderid == null"));
                    } else {
                        Gson gson = new Gson();
                            try {
                                // Gson maps the response fields onto JZOrder, and malformed JSON
                                // throws into the catch below, which reports code -1.
                                JZOrder jzOrder = gson.fromJson(result, JZOrder.class);
                                orderResult.onSuccess(jzOrder);
                            } catch (Exception e) {
                                e.printStackTrace();
                                orderResult.onFailure(-1, e);
                            }
                    }
                }

                @Override
                public void onFailure(int code, Throwable t) {
                    // t.getMessage() is called directly, so this callback expects a non-null
                    // Throwable.
                    debug("createOrderId code=" + code + t.getMessage());
                    orderResult.onFailure(code, t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            orderResult.onFailure(-1, e);
        }
    }

}
