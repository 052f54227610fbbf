// Stands in for the minified view of Play Billing's ProductDetails (j_2) that price formatting
// reads: d = product type, a() = one-time offer (a formatted price, b currency code),
// h = subscription offers (offer.b.a = pricing phases: a formatted price, b micros, c currency).
package com.android.billingclient.api

class j_2(details: ProductDetails) {
    class OneTime(@JvmField val a: String, @JvmField val b: String)
    class Phase(@JvmField val a: String, @JvmField val b: Long, @JvmField val c: String)
    class Phases(@JvmField val a: List<Phase>)
    class Offer(@JvmField val b: Phases)

    @JvmField
    val d: String = details.productType
    private val oneTime = details.oneTimePurchaseOfferDetails?.let { OneTime(it.formattedPrice, it.priceCurrencyCode) }

    @JvmField
    val h: List<Offer>? = details.subscriptionOfferDetails?.map { offer ->
        Offer(Phases(offer.pricingPhases.pricingPhaseList.map { Phase(it.formattedPrice, it.priceAmountMicros, it.priceCurrencyCode) }))
    }

    fun a(): OneTime? = oneTime
}
