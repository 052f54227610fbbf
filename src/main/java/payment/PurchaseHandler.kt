package payment

import com.android.billingclient.api.Purchase

/** Told when a purchase has gone through (consumed or acknowledged with Play). */
fun interface PurchaseHandler {
    fun onPurchased(purchase: Purchase)
}
