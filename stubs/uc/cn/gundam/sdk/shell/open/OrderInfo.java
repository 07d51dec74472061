// Stand-in for the UC game SDK's order (closed SDK, not served by any registry).
package cn.gundam.sdk.shell.open;

/** The order that UC's pay events carry. */
public class OrderInfo {

    private final String orderId;

    public OrderInfo(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
