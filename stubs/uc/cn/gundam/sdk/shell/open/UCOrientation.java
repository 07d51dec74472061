// Stand-in for the UC game SDK's screen orientation (closed SDK, not served by any registry).
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT, LANDSCAPE
}
