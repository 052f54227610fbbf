// Stands in for Play Billing's minified acknowledge-purchase parameters (AcknowledgePurchaseParams
// as the app's minified code builds it): the token of the purchase to acknowledge, in field b.
package com.android.billingclient.api

class b_2 {
    @JvmField
    var b: String? = null
}
