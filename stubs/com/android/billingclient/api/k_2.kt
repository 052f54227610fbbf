// Stands in for Play Billing's minified purchases-query callback (k_2): f(result, purchases).
package com.android.billingclient.api

fun interface k_2 {
    fun f(result: BillingResult, purchases: List<Purchase>)
}
