// Stands in for Play Billing's minified queryPurchases task (p_2): asks the client for the owned
// purchases of one product type and hands them to the callback on the main thread, as Play's client
// answers.
package com.android.billingclient.api

import java.util.concurrent.Callable

class p_2(private val client: c_2, private val listener: k_2, private val productType: String) : Callable<Any?> {
    override fun call(): Any? {
        client.queryPurchasesAsync(productType) { result, purchases -> client.r().post { listener.f(result, purchases) } }
        return null
    }
}
