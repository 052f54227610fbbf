// Stands in for the PayPal Checkout SDK's cancel callback (com.paypal.checkout:android-sdk is not in the build).
package com.paypal.checkout.cancel

fun interface OnCancel {
    fun onCancel()
}
