// Stand-in for the UC game SDK's event receiver (closed SDK, not served by any registry).
package cn.gundam.sdk.shell.even;

/** A receiver hears the UC events named by its {@link Subscribe} methods. */
public abstract class SDKEventReceiver {
}
