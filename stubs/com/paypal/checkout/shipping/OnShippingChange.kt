// Stands in for the PayPal Checkout SDK's shipping-change callback and its two arguments
// (com.paypal.checkout:android-sdk is not in the build). The app sells no shipped goods and reads neither.
package com.paypal.checkout.shipping

fun interface OnShippingChange {
    fun onShippingChanged(shippingChangeData: ShippingChangeData, shippingChangeActions: ShippingChangeActions)
}

class ShippingChangeData

class ShippingChangeActions
