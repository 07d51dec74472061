// Stand-in for the UC game SDK (closed sign-in and billing SDK, not served by any registry).
// It signs no one in and takes no money: each call answers with the UC event that the plug-in listens for.
package cn.uc.gamesdk;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public class UCGameSdk {

    private static final UCGameSdk SDK = new UCGameSdk();
    private final Set<SDKEventReceiver> receivers = new CopyOnWriteArraySet<SDKEventReceiver>();
    private boolean inited;
    private boolean paid;
    private SDKParams roleData;
    private SDKParams payData;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    /** Event 1, or 2 where the game id is missing. */
    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        ParamInfo info = (ParamInfo) params.get("gameParams");
        inited = info != null && info.getGameId() > 0;
        fire(inited ? 1 : 2, inited ? null : "gameId missing");
    }

    /** Event 4 with a new sid. */
    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        fire(4, UUID.randomUUID().toString());
    }

    /** Event 13. */
    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        fire(13, null);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        roleData = params;
    }

    /** Event 8 (the user left, unpaid), or event 7 where a test set the stand-in paid. */
    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        payData = params;
        OrderInfo order = new OrderInfo((String) params.get("cpOrderId"));
        fire(paid ? 7 : 8, order);
    }

    /** Event 15. */
    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        fire(15, null);
    }

    /** Only a test's own call sets it paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public SDKParams getRoleData() {
        return roleData;
    }

    public SDKParams getPayData() {
        return payData;
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!inited) {
            throw new AliNotInitException();
        }
    }

    /** Sends a UC event to the receivers. */
    public void fire(int event, Object arg) {
        for (SDKEventReceiver receiver : receivers) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                method.setAccessible(true);
                try {
                    method.invoke(receiver, method.getParameterTypes().length == 0 ? new Object[0] : new Object[] {arg});
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
