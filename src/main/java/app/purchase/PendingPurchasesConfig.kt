package app.purchase

import com.android.billingclient.api.PendingPurchasesParams

/**
 * Which pending purchases the billing client accepts: bit 1 one-time products, bit 2 prepaid plans
 * (the app passes 2 = one-time products, as enablePendingPurchases() does).
 */
class PendingPurchasesConfig(val flags: Int) {
    fun toParams(): PendingPurchasesParams = PendingPurchasesParams.newBuilder().apply {
        if (flags and 2 != 0) enableOneTimeProducts()
        if (flags and 4 != 0) enablePrepaidPlans()
    }.build()
}
