/*
 * Test listener that turns every IJZSDKListener call into one space-joined string, prints it and
 * appends it to a list. await scans that list from a private cursor, so successive awaits consume
 * callbacks in order and one callback cannot satisfy two waits. Callbacks may arrive on OkHttp's
 * thread while the test thread polls, which is why the list is copy-on-write.
 */
package com.ixnofen.sdk;

import com.ixnofen.sdk.user.UserInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The game's listener: prints and records each JZSDK callback, one line of words each. */
public class RecordingListener implements IJZSDKListener {

    public final List<String> calls = new CopyOnWriteArrayList<String>();
    private int next;

    private void record(String... words) {
        // A null argument joins as the text null, and empty ones leave extra spaces: onPaySuccess
        // with cp1, "" and "" records "onPaySuccess cp1  ".
        String call = String.join(" ", words);
        System.out.println("JZSDK " + call);
        calls.add(call);
    }

    /** Waits for the next callback, after the last one waited for, that starts with the prefix. */
    public String await(String prefix) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about ten seconds, before failing with the whole call
        // log.
        for (int tries = 0; tries < 200; tries++) {
            for (int i = next; i < calls.size(); i++) {
                if (calls.get(i).startsWith(prefix)) {
                    // Moving the cursor past the match means a later await for the same prefix
                    // needs a newer callback, such as the second onLoginSuccess after switchLogin.
                    next = i + 1;
                    return calls.get(i);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no callback " + prefix + " in " + calls);
    }

    @Override
    public void onInitSuccess() {
        record("onInitSuccess");
    }

    @Override
    public void onInitFailed(String msg, String reason) {
        record("onInitFailed", msg, reason);
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // Records only the user id, so assertions compare strings such as "onLoginSuccess user1".
        record("onLoginSuccess", userInfo.getUserid());
    }

    @Override
    public void onLoginFailed(String msg, String reason) {
        record("onLoginFailed", msg, reason);
    }

    @Override
    public void onLogoutSuccess() {
        record("onLogoutSuccess");
    }

    @Override
    public void onLogoutFailed(String msg, String reason) {
        record("onLogoutFailed", msg, reason);
    }

    @Override
    public void onExitSuccess() {
        record("onExitSuccess");
    }

    @Override
    public void onExitFailed(String msg, String reason) {
        record("onExitFailed", msg, reason);
    }

    @Override
    public void onPaySuccess(String orderId, String msg, String reason) {
        record("onPaySuccess", orderId, msg, reason);
    }

    @Override
    public void onPayCancle(String orderId) {
        record("onPayCancle", orderId);
    }

    @Override
    public void onPayFailed(String orderId, String msg, String reason) {
        record("onPayFailed", orderId, msg, reason);
    }

    @Override
    public void onRealNameResult(boolean verified) {
        // The flag is recorded as the text true or false.
        record("onRealNameResult", String.valueOf(verified));
    }
}
