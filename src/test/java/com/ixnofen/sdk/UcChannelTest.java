/*
 * Robolectric tests of the UC channel as a game calls it, with a local MockWebServer acting as the
 * platform server. The dispatcher records every request path and body. It answers from the answers
 * map when a test has set that path; otherwise it gives /login a new userid per call, /order the
 * canned ORDER, and {} to everything else. setUp starts the server on a free port and passes its
 * address to UcChannelExample.start, so JZSDK's URLs point at it. Tests then wait on
 * RecordingListener callbacks and poll the recorded requests. tearDown clears UCGameSdk's paid
 * flag so a paid state set by payPaidSucceeds does not reach other tests.
 */
package com.ixnofen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.dramevia.login.IxnoFenLoginImp;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The plug-in as a game calls it, with MockWebServer on 127.0.0.1 as the platform server. */
@RunWith(RobolectricTestRunner.class)
public class UcChannelTest {

    /**
     * The pay JSON carried inside the order's extension; payLeftUnpaidIsCancelled expects its
     * callbackInfo, amount, cpOrderId, accountId and sign to reach UCGameSdk unchanged.
     */
    private static final String UC_PAY = "{\"callbackInfo\":\"cb\",\"amount\":\"18.00\",\"notifyUrl\":\"http://127.0.0.1/notify\","
            + "\"cpOrderId\":\"cp1\",\"accountId\":\"user1\",\"signType\":\"MD5\",\"sign\":\"s1\"}";
    /**
     * Built by Base64-encoding UC_PAY when the class loads, so the canned /order reply always
     * matches UC_PAY.
     */
    private static final String ORDER = "{\"extension\":\""
            + Base64.getEncoder().encodeToString(UC_PAY.getBytes(StandardCharsets.UTF_8)) + "\"}";

    private final MockWebServer server = new MockWebServer();
    /**
     * Written on MockWebServer's thread and read by polling test code, hence copy-on-write.
     */
    private final List<String[]> requests = new CopyOnWriteArrayList<String[]>();
    /**
     * Per-path overrides: once a test puts a MockResponse here, every later request to that path
     * gets it.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<String, MockResponse>();
    private RecordingListener listener;
    private Activity activity;
    /**
     * Counts default /login replies so the first login gets user1 and the next gets user2;
     * overridden /login replies do not advance it.
     */
    private int logins;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The body is read once and kept as text, because readUtf8 consumes the recorded
                // request's buffer.
                requests.add(new String[] {path, request.getBody().readUtf8()});
                if (answers.containsKey(path)) {
                    return answers.get(path);
                }
                if ("/login".equals(path)) {
                    return new MockResponse().setBody("{\"userid\":\"user" + (++logins) + "\"}");
                }
                return new MockResponse().setBody("/order".equals(path) ? ORDER : "{}");
            }
        });
        // Port 0 lets the system pick a free port, which getPort then reports to start.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listener = UcChannelExample.start(activity, "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        UCGameSdk.defaultSdk().setPaid(false);
        server.shutdown();
    }

    private UcUser initedUser() throws Exception {
        UcUser user = new UcUser(activity);
        listener.await("onInitSuccess");
        return user;
    }

    /**
     * Asserts user1, so it must make the test's first default login.
     */
    private UcUser loggedInUser() throws Exception {
        UcUser user = initedUser();
        user.login();
        assertEquals("onLoginSuccess user1", listener.await("onLoginSuccess"));
        return user;
    }

    /** Waits for a request to the path whose JSON body has key = value. */
    private JSONObject request(String path, String key, String value) throws Exception {
        // Each round scans every recorded request, so requests that arrived before the call also
        // match; it gives up after 200 tries at 50 ms.
        for (int tries = 0; tries < 200; tries++) {
            for (String[] request : requests) {
                JSONObject json = new JSONObject(request[1]);
                // optString does not throw on a missing key, so requests without that key are
                // skipped rather than failing the scan.
                if (request[0].equals(path) && value.equals(json.optString(key))) {
                    return json;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + path + " request with " + key + "=" + value);
    }

    /**
     * Price 6 and buyNum 3; the order test expects their product, 18, as the order Amount.
     */
    private PayParams payParams() {
        PayParams payParams = new PayParams();
        payParams.setOrderID("o1");
        payParams.setPrice(6);
        payParams.setBuyNum(3);
        return payParams;
    }

    @Test
    public void initReportsAndSucceedsOnce() throws Exception {
        initedUser();
        assertTrue(UcSDK.getInstance().isInited());
        assertEquals("uc", request("/data", "type", "init").getString("pf"));
        // Waits for the UcSDK log line reporting init-report success before counting, so an extra
        // onInitSuccess caused by that reply would be counted too.
        for (int tries = 0; !ShadowLog.getLogsForTag("UcSDK").toString().contains("report init success"); tries++) {
            assertTrue(tries < 200);
            Thread.sleep(50);
        }
        assertEquals(1, Collections.frequency(listener.calls, "onInitSuccess"));
    }

    @Test
    public void initWithoutNetworkFails() throws Exception {
        // Clearing the shadow's active network makes getActiveNetworkInfo return null; init is
        // then expected to fail with exactly the message and reason shown.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        new UcUser(activity);
        assertEquals("onInitFailed 初始化失败 联网失败", listener.await("onInitFailed"));
    }

    @Test
    public void loginSavesTheServersUserAndReportsTheSid() throws Exception {
        loggedInUser();
        assertEquals("user1", IxnoFenLoginImp.getUserInfo(activity).getUserid());
        // The sid is whatever the login check carried; the login report must repeat it together
        // with the userid the server returned.
        String sid = request("/login", "sdkappid", "example-app").getString("sid");
        JSONObject report = request("/data", "type", "login");
        assertEquals(sid, report.getString("sid"));
        assertEquals("user1", report.getString("userid"));
    }

    @Test
    public void loginFailsOnServerErrorAndNullUser() throws Exception {
        UcUser user = initedUser();
        // A 500 status reaches the login code as an HTTP failure, and the listener is expected to
        // get the server-error message.
        answers.put("/login", new MockResponse().setResponseCode(500));
        user.login();
        assertEquals("onLoginFailed 登录失败 服务器返回异常", listener.await("onLoginFailed"));
        // The literal body null parses to a null UserInfo rather than an exception. The expected
        // reason is then empty, which leaves the trailing space in the recorded call.
        answers.put("/login", new MockResponse().setBody("null"));
        user.login();
        assertEquals("onLoginFailed userinfo null ", listener.await("onLoginFailed"));
    }

    @Test
    public void switchAccountLogsOutAndInAgain() throws Exception {
        UcUser user = loggedInUser();
        // switchLogin is expected to log out and then log in again; the server answers user2
        // because one default login has already been counted.
        user.switchLogin();
        listener.await("onLogoutSuccess");
        assertEquals("onLoginSuccess user2", listener.await("onLoginSuccess"));
    }

    @Test
    public void realNameCheckAnswersWhetherUcLoggedTheUserIn() throws Exception {
        UcUser user = initedUser();
        // Before login the check must answer false and after it true, so the answer has to follow
        // whether UC logged the user in.
        user.isVerified();
        assertEquals("onRealNameResult false", listener.await("onRealNameResult"));
        user.login();
        listener.await("onLoginSuccess");
        user.isVerified();
        assertEquals("onRealNameResult true", listener.await("onRealNameResult"));
    }

    @Test
    public void roleGoesToUcAndIsReported() throws Exception {
        loggedInUser();
        RoleInfo role = new RoleInfo();
        role.setGameRoleID("r1");
        role.setGameRoleName("hero");
        role.setGameRoleLevel("7");
        role.setRoleCreateTime(1700000000L);
        role.setServerID("s1");
        role.setServerName("north");
        new UcRole(activity).submitGameRoleInfo(role);
        // getRoleData shows what reached UC. serverID and serverName are expected under zoneId and
        // zoneName, and the long create time as the same digits.
        SDKParams uc = UCGameSdk.defaultSdk().getRoleData();
        assertEquals("[r1, hero, 7, 1700000000, s1, north]", Arrays.asList(uc.get("roleId"), uc.get("roleName"),
                uc.get("roleLevel"), uc.get("roleCTime"), uc.get("zoneId"), uc.get("zoneName")).toString());
        JSONObject report = request("/data", "type", "role");
        // The role report must carry the logged-in userid next to the role id.
        assertEquals("r1 user1", report.getString("roleId") + " " + report.getString("userid"));
    }

    @Test
    public void payLeftUnpaidIsCancelled() throws Exception {
        loggedInUser();
        // With the paid flag unset, the payment is expected to end as a cancel carrying the
        // order's cpOrderId, cp1, not the game's o1.
        new UcPay(activity).pay(payParams());
        assertEquals("onPayCancle cp1", listener.await("onPayCancle"));
        // The order request must name the logged-in user and carry the app id, pf and an Amount of
        // 18.
        JSONObject order = request("/order", "userid", "user1");
        assertEquals("example-app uc 18", order.getString("sdkappid") + " " + order.getString("pf") + " "
                + order.getJSONObject("orderInfo").getInt("Amount"));
        SDKParams uc = UCGameSdk.defaultSdk().getPayData();
        // These are the values inside UC_PAY, so the order's extension must reach UC decoded,
        // field by field.
        assertEquals("[cb, 18.00, cp1, user1, s1]", Arrays.asList(uc.get("callbackInfo"), uc.get("amount"),
                uc.get("cpOrderId"), uc.get("accountId"), uc.get("sign")).toString());
        // The cancel is expected to be reported to /data with payStatus 2 under the order id cp1.
        assertEquals("cp1", request("/data", "payStatus", "2").getString("sdkOrderID"));
    }

    @Test
    public void payPaidSucceeds() throws Exception {
        loggedInUser();
        // Setting paid makes the same flow end in success; the message and reason are empty, which
        // leaves the two trailing spaces.
        UCGameSdk.defaultSdk().setPaid(true);
        new UcPay(activity).pay(payParams());
        assertEquals("onPaySuccess cp1  ", listener.await("onPaySuccess"));
        // The success is expected to be reported to /data with payStatus 1 under cp1.
        assertEquals("cp1", request("/data", "payStatus", "1").getString("sdkOrderID"));
    }

    @Test
    public void payEventsWithoutOrderStillAnswer() throws Exception {
        initedUser();
        // Pay events fired straight at UCGameSdk without an order must still reach the listener,
        // with an empty order id, message and reason.
        UCGameSdk.defaultSdk().fire(7, null);
        assertEquals("onPaySuccess   ", listener.await("onPaySuccess"));
        UCGameSdk.defaultSdk().fire(8, null);
        assertEquals("onPayCancle ", listener.await("onPayCancle"));
    }

    @Test
    public void payFailsWhenTheOrderFailsOrComesBackEmpty() throws Exception {
        loggedInUser();
        // A failed /order call is expected to fail the pay under the game's own order id o1.
        answers.put("/order", new MockResponse().setResponseCode(500));
        new UcPay(activity).pay(payParams());
        assertEquals("onPayFailed o1 支付失败 创建订单失败", listener.await("onPayFailed"));
        // An order whose extension is empty is a separate failure with its own reason string.
        answers.put("/order", new MockResponse().setBody("{\"extension\":\"\"}"));
        new UcPay(activity).pay(payParams());
        assertEquals("onPayFailed o1 支付失败 返回参数空", listener.await("onPayFailed"));
    }

    @Test
    public void exitSucceedsAndDestroyStopsUcEvents() throws Exception {
        UcUser user = initedUser();
        user.exit();
        listener.await("onExitSuccess");
        // The test expects onDestroy through the activity callback to stop UC events reaching the
        // listener, so the second exit adds no onExitSuccess.
        JZSDK.getInstance().getActivityCallback().onDestroy();
        user.exit();
        assertEquals(1, Collections.frequency(listener.calls, "onExitSuccess"));
    }
}
