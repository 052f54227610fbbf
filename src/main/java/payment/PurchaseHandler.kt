package payment

import com.android.billingclient.api.Purchase

/** Told when a purchase has gone through (consumed or acknowledged with Play). */
fun interface PurchaseHandler {
    fun onPurchased(purchase: Purchase)

    /** A consumed one-time purchase, handed on like any other bought purchase. */
    fun onConsumeSuccess(purchase: Purchase) = onPurchased(purchase)
}
