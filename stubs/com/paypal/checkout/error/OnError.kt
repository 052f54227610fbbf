// Stands in for the PayPal Checkout SDK's error callback and its payload (com.paypal.checkout:android-sdk
// is not in the build). Called members only: why the checkout failed and the exception behind it.
package com.paypal.checkout.error

fun interface OnError {
    fun onError(errorInfo: ErrorInfo)
}

class ErrorInfo(val error: Exception, val reason: String)
