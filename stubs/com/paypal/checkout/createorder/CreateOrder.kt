// Stands in for the PayPal Checkout SDK's order hand-over (com.paypal.checkout:android-sdk is not in the
// build): the app gives the checkout the id of an order its server created. Called members only.
package com.paypal.checkout.createorder

fun interface CreateOrder {
    fun create(createOrderActions: CreateOrderActions)
}

class CreateOrderActions {
    /** The order id the checkout was given, null until set. */
    var orderId: String? = null
        private set

    fun set(orderId: String) {
        this.orderId = orderId
    }
}
