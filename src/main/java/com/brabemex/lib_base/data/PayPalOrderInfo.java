/*
 * Read-only holder for the PayPal order id, the order id and a url; the no-argument constructor
 * sets all three to empty strings, and only getters expose them.
 */
package com.brabemex.lib_base.data;

public final class PayPalOrderInfo {
    private final String paypal_order_id;
    private final String order_id;
    private final String url;

    public PayPalOrderInfo() {
        this.paypal_order_id = "";
        this.order_id = "";
        this.url = "";
    }

    public final String getOrder_id() {
        return order_id;
    }

    public final String getPaypal_order_id() {
        return paypal_order_id;
    }

    public final String getUrl() {
        return url;
    }
}
