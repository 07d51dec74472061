/*
 * Single shared bridge between JZSDK and UCGameSdk, covering init, login, account switch, payment,
 * exit and real-name status. initSDK stores the Activity and config, registers receiver and
 * payReceiver, then starts UC init. UC answers through their @Subscribe methods, which turn each
 * event into a JZSDK callback and a DataOperate report. On login, the UC session id is exchanged
 * for a UserInfo through IxnoFenLoginImp. pay creates a server order, decodes its Base64 extension
 * into UC pay parameters and then opens UC payment.
 */
package com.ixnofen.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.uc.gamesdk.UCGameSdk;

import com.ixnofen.sdk.order.JZOrder;
import com.ixnofen.sdk.user.UserInfo;
import com.dramevia.login.IxnoFenLoginImp;
import com.dramevia.pay.IxnoFenPayImp;
import com.jzsdk.da.DataOperate;
import com.jzsdk.da.HCallBack;
import com.jzsdk.da.storage.SharedPreferencesHelper;
import com.yong.base.proxyframework.net.ICallback;
import com.yong.base.proxyframework.net.ModelCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UcSDK {
	/**
	 * When true, debug() writes to Logcat; every trace in this class goes through it.
	 */
	static private final boolean ISDEBUG = true;
	static private final String TAG = "UcSDK";
    /**
     * Created lazily on the first getInstance call and shared by UcPay, UcRole and UcUser.
     */
    private static UcSDK instance;
    /**
     * Set by initSDK(Activity, SDKParams) and used by UC init, the event receivers, pay and exit,
     * so that overload must run before any of them.
     */
    private Activity mActivity;
    private int gameId; // 游戏ID
    private String sign_key; // 游戏签名密钥
    /**
     * In ucSdkInit, the value 1 selects portrait and any other value selects landscape.
     */
    private int uCOrientation;
    private PayParams payParams;
    /**
     * Set to true only by the init-success event; read through isInited.
     */
    private boolean inited;
    
    private UcSDK() {
      
    }

    public static UcSDK getInstance() {
        if (instance == null) {
            instance = new UcSDK();
        }
        return instance;
    }
    
   
    private void debug(String info) {
        if (ISDEBUG) {
            Log.d(TAG, info);
        }
    }

    /**
     * For sign_key, only whether it is present is logged, never its value.
     */
    private void parseSDKParams(SDKParams p){
        gameId = p.getInt("gameId");
        sign_key = p.getString("sign_key");
        uCOrientation = p.getInt("uCOrientation");
        debug("gameId=" + gameId);
        debug("sign_key set=" + (sign_key != null));
        debug("uCOrientation=" + uCOrientation);
    }
    
    
    /**
     * Entry point used by UcUser: it keeps the Activity and loads the config, then runs the common
     * init.
     */
    public void initSDK(Activity context, SDKParams p) {
        mActivity = context;
        parseSDKParams(p);
        initSDK(mActivity);
    }

    /**
     * The lifecycle hooks are installed before the network check, so onDestroy can unregister both
     * receivers even when init stops early. Without a network connection, init failure is reported
     * and the method returns before any receiver is registered.
     */
    public void initSDK(Activity context) {
        debug("initSDK");

        JZSDK.getInstance().setActivityCallback(new IActivityCallback() {

            @Override
            public void onStop() {
                debug("onStop");
            }

            @Override
            public void onStart() {
                debug("onStart");
            }

            @Override
            public void onResume() {
                debug("onResume");
            }

            @Override
            public void onRestart() {
                debug("onRestart");
            }

            @Override
            public void onPause() {
                debug("onPause");
            }

            @Override
            public void onNewIntent(Intent intent) {
                debug("onNewIntent");
            }

            @Override
            public void onDestroy() {
                debug("onDestroy");
                // Unregisters the same receiver instances that initSDK registered, so UC stops
                // delivering events to this object once the activity is destroyed.
                UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
                UCGameSdk.defaultSdk().unregisterSDKEventReceiver(payReceiver);                
            }

            @Override
            public void onCreate() {
                debug("onCreate");
            }

            @Override
            public void onBackPressed() {
                debug("onBackPressed");
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                debug("onActivityResult");
            }

        });
        // With no network, init fails at once and UC init is never attempted.
        if (!SDKTools.isNetworkAvailable(context)) {
            JZSDK.getInstance().onInitFailed("初始化失败", "联网失败");
            return;
        }
        // 注册事件监听(必接)
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        UCGameSdk.defaultSdk().registerSDKEventReceiver(payReceiver);        
        // The receivers are registered before initSdk runs, so the init-success or init-failure
        // event cannot be missed.
        ucSdkInit();

    }


    /**
     * Builds a ParamInfo from gameId and orientation and passes it to UC under the gameParams key.
     * The result arrives later as event 1 or 2 on receiver; a missing-activity exception is
     * reported as init failure right away.
     */
    private void ucSdkInit(){
        ParamInfo gameParamInfo = new ParamInfo();
        gameParamInfo.setGameId(gameId);
        
        if (uCOrientation==1) {
            gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
        }
        else {
            gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        }
        cn.gundam.sdk.shell.param.SDKParams sdkParams = new cn.gundam.sdk.shell.param.SDKParams();

        sdkParams.put("gameParams", gameParamInfo);

        try {
            UCGameSdk.defaultSdk().initSdk(mActivity,sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            JZSDK.getInstance().onInitFailed("", "");
        }
    }
    
    SDKEventReceiver receiver = new SDKEventReceiver() {

        // 初始化成功
        @SuppressWarnings("unused")
        @Subscribe(event = 1)
        private void onInitSucc() {
            debug("onInitSucc");
            // The flag is set before the report is sent, so isInited returns true whatever the
            // report or later callbacks do.
            inited = true;
            DataOperate.getInstance(mActivity).reportinit(new HCallBack() {
                
                @Override
                public void success() {
                    debug("report init success");
                }
                
                @Override
                public void fail() {
                    debug("report init fail");                    
                }
            });
            JZSDK.getInstance().onInitSuccess();
        }

        // 初始化失败
        @SuppressWarnings("unused")
        @Subscribe(event = 2)
        private void onInitFailed(String desc) {
            debug("onInitFailed");
            JZSDK.getInstance().onInitFailed("", "");
        }

        // 登录成功
        @SuppressWarnings("unused")
        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            debug("onLoginSucc");
            debug("sid received=" + (sid != null));
            // The session id is URL-encoded as UTF-8 before it is sent to the login server. If
            // encoding fails, login fails and the server is never called.
            Map<String, String> parms = new HashMap<String, String>();
            try {
                parms.put("sid", URLEncoder.encode(sid, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                JZSDK.getInstance().onLoginFailed("", "");
                return;
            }
            // Exchanges the session id for a UserInfo. The user is stored and the game is told of
            // the login only after this call succeeds.
            IxnoFenLoginImp.authIxnoFenService(mActivity, parms, new ModelCallback<UserInfo>() {
                
                @Override
                public void onSuccess(UserInfo userInfo) {
                    debug("authIxnoFenService onSuccess");
                    // A success call that carries no user counts as a failed login, so nothing is
                    // stored.
                    if (userInfo==null) {
                        debug("userinfo null");
                        JZSDK.getInstance().onLoginFailed("userinfo null", "");
                        return;
                    }
                   // The user is stored before onLoginSuccess is sent. The login report that
                   // follows only logs its result and cannot change the outcome.
                   SharedPreferencesHelper.getInstance(mActivity).put("userInfo", userInfo);//保存userInfo
                   JZSDK.getInstance().onLoginSuccess(userInfo);
                    DataOperate.getInstance(mActivity).reportlogin(userInfo.getUserid(), parms, new ICallback() {                        
                        @Override
                        public void onSuccess(String result) {
                           debug("reportlogin success result="+result);
                        }
                        @Override
                        public void onFailure(int errorNo, Throwable t) {
                           debug("reportlogin onFailure ="+t.getMessage());                        
                        }
                    });
                }
                
                @Override
                public void onFailure(int errorNo, Throwable t) {
                    debug("authIxnoFenService onFailure");
                    t.printStackTrace();
                    JZSDK.getInstance().onLoginFailed("登录失败", "服务器返回异常");                    
                }
            });
          
        }

        // 登录失败
        @SuppressWarnings("unused")
        @Subscribe(event = 5)
        private void onLoginFailed(String desc) {
            debug("onLoginFailed");
            JZSDK.getInstance().onLoginFailed(desc, "");
        }

        // 注销成功
        @SuppressWarnings("unused")
        @Subscribe(event = 13)
        private void onLogoutSucc() {
            debug("onLogoutSucc");
            JZSDK.getInstance().onLogoutSuccess();
        }

        // 注销失败
        @SuppressWarnings("unused")
        @Subscribe(event = 14)
        private void onLogoutFailed() {
            debug("onLogoutFailed");
            JZSDK.getInstance().onLogoutFailed("", "");
        }

        // 退出游戏
        @SuppressWarnings("unused")
        @Subscribe(event = 15)
        private void onExit(String desc) {
            debug("onExit");
            JZSDK.getInstance().onExitSuccess();
        }

        // 取消退出游戏
        @SuppressWarnings("unused")
        @Subscribe(event = 16)
        private void onExitCanceled(String desc) {
            debug("onExitCanceled");

            JZSDK.getInstance().onExitFailed("", "");

        }
    };
    
    
    /**
     * Subscriber for payment events. Each handler reports a pay status through reportPayStatus and
     * then notifies JZSDK, using an empty order id when UC supplies no OrderInfo.
     */
    SDKEventReceiver payReceiver = new SDKEventReceiver() {

        // 创建订单成功
        @SuppressWarnings("unused")
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            debug("payReceiver onCreateOrderSucc");
            // A null OrderInfo becomes an empty id, so both the report and the callback still run.
            String orderId = orderInfo == null ? "" : orderInfo.getOrderId();
            // 同步支付状态到服务器
            reportPayStatus(mActivity, 1, orderId);
            JZSDK.getInstance().onPaySuccess(orderId, "", "");

        }

        // 用户退出支付过程
        @SuppressWarnings("unused")
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            debug("payReceiver onPayUserExit");
            String orderId = orderInfo == null ? "" : orderInfo.getOrderId();
            // This handler reports status 2; the order-created handler above reports status 1.
            reportPayStatus(mActivity, 2, orderId);
            JZSDK.getInstance().onPayCancle(orderId);

        }
    };

    /**
     * 游戏登录-uc的登录成功会回调onLoginSucc 
     * @param context
     */
    public void login(Activity context){
        // Both UC exceptions, missing activity and not initialized, are turned into onLoginFailed,
        // so calling login before init succeeds reports a failure instead of throwing.
        try {
            UCGameSdk.defaultSdk().login(context, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            JZSDK.getInstance().onLoginFailed("", "");
        }
        catch(AliNotInitException e){
            e.printStackTrace();
            JZSDK.getInstance().onLoginFailed("", "");
        }
    }

    /**
     * Logs the current UC account out and ignores any error, then starts a fresh login whose
     * result arrives through the login events.
     */
    public void switchLogin(Activity context) {
        try {
            UCGameSdk.defaultSdk().logout(context, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        login(context);
    }

    /**
     * 调用服务器创建订单，然后拉起UC支付
     * @param context
     * @param payParams
     */
    public void pay(final Activity context, final PayParams payParams) {
        // Creating the order on the server needs the logged-in user's id, so pay expects a user to
        // be logged in.
        IxnoFenPayImp.createOrderId(payParams, IxnoFenLoginImp.getUserInfo(context).getUserid(), new ModelCallback<JZOrder>() {
            
            @Override
            public void onSuccess(JZOrder jzOrder) {
                // The server's extension carries the UC pay parameters as Base64-encoded JSON. A
                // null or empty extension fails the payment under the game's own order id.
                if (jzOrder.getExtension()==null || "".equals(jzOrder.getExtension())) {
                    JZSDK.getInstance().onPayFailed(payParams.getOrderID(), "支付失败", "返回参数空");
                    return;
                }
                // Decodes with Base64.DEFAULT and turns the bytes into text with the platform
                // default charset; an empty result also fails the payment.
                String json = new String(Base64.decode(jzOrder.getExtension(), Base64.DEFAULT));
                if (json==null || "".equals(json)) {
                    JZSDK.getInstance().onPayFailed(payParams.getOrderID(), "支付失败", "参数解密失败");
                    return;
                }
                debug("pay onSuccess json="+json);
                String callbackInfo="",amount="",notifyUrl="",cpOrderId="",accountId="",signType="",sign="";
                JSONObject jo = null;
                // All seven keys are required: getString throws on any missing key, and the catch
                // sets jo to null so the payment fails. For example, JSON that lacks only sign
                // fails here.
                try {
                    jo = new JSONObject(json);
                    callbackInfo = jo.getString("callbackInfo");
                    amount = jo.getString("amount");
                    notifyUrl = jo.getString("notifyUrl");
                    cpOrderId = jo.getString("cpOrderId");
                    accountId = jo.getString("accountId");
                    signType = jo.getString("signType");
                    sign = jo.getString("sign");
                } catch (JSONException e) {
                    e.printStackTrace();
                    jo = null;
                }
                if (jo==null) {
                    debug("pay feeback json == null");
                    JZSDK.getInstance().onPayFailed(payParams.getOrderID(), "", "");
                    return;
                }
                
                debug("callbackInfo = "+callbackInfo);
                debug("amount = "+amount);
                debug("notifyUrl = "+notifyUrl);
                debug("cpOrderId = "+cpOrderId);
                debug("accountId = "+accountId);
                debug("signType = "+signType);
                debug("sign = "+sign);

                // The six fields are added through putAll and sign is added on its own, so sp ends
                // up holding all seven keys.
                Map<String, String> paramMap =new HashMap<String, String>();
                paramMap.put("callbackInfo", callbackInfo);
                paramMap.put("notifyUrl", notifyUrl);
                paramMap.put("amount", amount);
                paramMap.put("cpOrderId", cpOrderId);
                paramMap.put("accountId", accountId);
                paramMap.put("signType", signType);
                cn.gundam.sdk.shell.param.SDKParams sp = new cn.gundam.sdk.shell.param.SDKParams();
                sp.putAll(paramMap);
                sp.put("sign", sign);
                try {
                    // UC payment opens on the Activity stored at init. A failure to open it is
                    // reported with the server's cpOrderId, while the earlier failures use the
                    // game's order id.
                    UCGameSdk.defaultSdk().pay(mActivity, sp);
                } catch (Exception e) {
                    e.printStackTrace();
                    JZSDK.getInstance().onPayFailed(cpOrderId, "", "");                    
                }
            }
            
            @Override
            public void onFailure(int errorNo, Throwable t) {
                // If order creation fails, the method stops before any UC call is made.
                JZSDK.getInstance().onPayFailed(payParams.getOrderID(), "支付失败", "创建订单失败");
            }
        });
    }
    
    /**
     * Sends a pay status for a UC order id without waiting for the result. The results are only
     * logged, so the payment callbacks never depend on them.
     */
    private void reportPayStatus(Activity activity,int payStatus,String sdkOrderID){
        DataOperate.getInstance(activity).reportpaystatus(sdkOrderID, payStatus, "", new HCallBack() {
            
            @Override
            public void success() {
                debug("reportpaystatus success");
            }
            
            @Override
            public void fail() {
               debug("reportpaystatus fail");                
            }
        });
    }

    /**
     * Asks UC to run its exit flow on the Activity stored at init. The answer comes back as the
     * exit or exit-cancel event on receiver, and any exception is only printed.
     */
    public void exit(Activity context) {
        try {
            UCGameSdk.defaultSdk().exit(mActivity, null);
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

  

    /**
     * Reports the real-name result immediately, based on whether a logged-in user is stored,
     * without calling UC.
     */
    public void isVerified(Activity context) {
        // UC checks real names inside its own login: a user that UC logged in is verified
        JZSDK.getInstance().onRealNameResult(IxnoFenLoginImp.getUserInfo(context) != null);
    }

    /**
     * Returns true only after UC's init-success event; a failed init or a start without network
     * leaves it false.
     */
    public boolean isInited() {
        return inited;
    }

  
}
