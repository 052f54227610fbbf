/*
 * Read-only holder for an order id and the Alipay parameter string, both set to empty strings by
 * the no-argument constructor.
 */
package com.brabemex.lib_base.data;

public final class AliPayOrderInfo {
    private final String order_id;
    private final String alipay_params;

    public AliPayOrderInfo() {
        this.order_id = "";
        this.alipay_params = "";
    }

    public final String getAlipay_params() {
        return alipay_params;
    }

    public final String getOrder_id() {
        return order_id;
    }
}
