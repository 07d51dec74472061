/*
 * Drives a game's calls into the UC channel from start to exit under Robolectric. start builds the
 * settings map, runs the application proxy's attach step, then hands the settings and a
 * RecordingListener to JZSDK. run goes through init, login, role, pay, the real-name check,
 * account switch and exit in that order, waiting on the listener between steps so no step runs
 * before the previous result. UcChannelTest reuses start with MockWebServer's address.
 */
package com.ixnofen.sdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the game's part against stubs/platform_server.py (see README). Surefire runs it
 * only when asked: mvn -q test -Dtest=UcChannelExample -Dserver=http://127.0.0.1:8790
 */
@RunWith(RobolectricTestRunner.class)
public class UcChannelExample {

    /** The game's start: the application proxy, then JZSDK gets the settings and a listener. */
    static RecordingListener start(Activity activity, String server) {
        Map<String, String> settings = new HashMap<String, String>();
        settings.put("gameId", "1234");
        settings.put("uCOrientation", "1");
        settings.put("sdkappid", "example-app");
        settings.put("pf", "uc");
        settings.put("login_url", server + "/login");
        settings.put("order_url", server + "/order");
        settings.put("data_url", server + "/data");
        new UcApplication().onProxyAttachBaseContext(activity);
        RecordingListener listener = new RecordingListener();
        JZSDK.getInstance().init(new SDKParams(settings), listener);
        return listener;
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingListener listener = start(activity, System.getProperty("server", "http://127.0.0.1:8790"));
        UcUser user = new UcUser(activity);
        // The tests expect creating a UcUser to lead to an init result, so login waits for
        // onInitSuccess.
        listener.await("onInitSuccess");
        user.login();
        listener.await("onLoginSuccess");

        RoleInfo role = new RoleInfo();
        role.setGameRoleID("role-1");
        role.setGameRoleName("hero");
        role.setGameRoleLevel("10");
        role.setServerID("1");
        new UcRole(activity).submitGameRoleInfo(role);

        PayParams payParams = new PayParams();
        payParams.setOrderID("game-order-1");
        payParams.setProductName("60 gems");
        payParams.setPrice(6);
        payParams.setBuyNum(1);
        new UcPay(activity).pay(payParams);
        // Waiting on the onPay prefix lets success, cancel or failure end the wait, whichever way
        // the payment turns out.
        listener.await("onPay");

        user.isVerified();
        listener.await("onRealNameResult");
        // A second onLoginSuccess is required after the switch; the listener's cursor has already
        // passed the first one.
        user.switchLogin();
        listener.await("onLoginSuccess");
        user.exit();
        listener.await("onExit");
        Thread.sleep(500); // lets the last reports reach the server
    }
}
