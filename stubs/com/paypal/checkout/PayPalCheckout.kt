// Stands in for the PayPal Checkout SDK's PayPalCheckout (com.paypal.checkout:android-sdk is not in the
// build): the one place the SDK's checkout callbacks are registered. Called members only. Nothing here
// starts a checkout or calls a callback: no order is ever approved by this stand-in.
package com.paypal.checkout

import com.paypal.checkout.approve.OnApprove
import com.paypal.checkout.cancel.OnCancel
import com.paypal.checkout.createorder.CreateOrder
import com.paypal.checkout.createorder.CreateOrderActions
import com.paypal.checkout.error.OnError
import com.paypal.checkout.shipping.OnShippingChange

object PayPalCheckout {
    /** The callbacks last registered (each registration replaces the earlier ones). */
    @JvmStatic
    var onApprove: OnApprove? = null
        private set
    @JvmStatic
    var onShippingChange: OnShippingChange? = null
        private set
    @JvmStatic
    var onCancel: OnCancel? = null
        private set
    @JvmStatic
    var onError: OnError? = null
        private set

    @JvmStatic
    fun registerCallbacks(
        onApprove: OnApprove?,
        onShippingChange: OnShippingChange?,
        onCancel: OnCancel?,
        onError: OnError?
    ) {
        this.onApprove = onApprove
        this.onShippingChange = onShippingChange
        this.onCancel = onCancel
        this.onError = onError
    }

    /** The order the last checkout was started for (there is no checkout screen here to show it). */
    @JvmStatic
    var startedOrderId: String? = null
        private set

    /** Takes the order to check out; the checkout then waits: nothing here approves it. */
    @JvmStatic
    fun startCheckout(createOrder: CreateOrder) {
        val actions = CreateOrderActions()
        createOrder.create(actions)
        startedOrderId = actions.orderId
    }
}
