// Stands in for the PayPal Checkout SDK's View.getActivity() extension
// (com.paypal.pyplcheckout.common.extensions): the SDK is not in the build. Called members only.
package com.paypal.pyplcheckout.common.extensions

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

/** The activity the view's context wraps, or null when it wraps none. */
fun View.getActivity(): Activity? {
    var context = context
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
