// Stand-in for the UC game SDK's order (closed SDK, not served by any registry).
package cn.gundam.sdk.shell.open;

/** The order that UC's pay events carry. */
public class OrderInfo {

    private final String orderId;
    private final float orderAmount;

    public OrderInfo(String orderId, float orderAmount) {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    /** The stand-in has no pay ways: 0. */
    public int getPayWay() {
        return 0;
    }
}
