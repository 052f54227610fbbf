package app.query

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.k_2

/**
 * Answer of GooglePayUtil.queryPurchasesAsync: on OK the purchases are added to [purchases] and
 * that list goes to [listener]; on any other code the listener gets the (empty) list too, so
 * callers waiting on it (restore) always hear back. [id] is the minified lambda's case.
 */
class PurchasesQueryCallback(
    private val id: Int,
    private val purchases: MutableList<Purchase>,
    private val listener: (MutableList<Purchase>) -> Unit
) : k_2 {
    override fun f(result: BillingResult, purchases: List<Purchase>) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            this.purchases.addAll(purchases)
        }
        listener(this.purchases)
    }
}
