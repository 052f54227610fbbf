package app.billing

import com.android.billingclient.api.ProductDetails

object AppUtils {

    /**
     * The price in micros of a subscription, read as the pay view shows it: zero-priced phases
     * (free trials) are skipped and the last paid phase of the last offer counts. 0 when there is
     * no paid phase.
     */
    @JvmStatic
    fun getSubscriptionPriceMicros(detail: ProductDetails): Long {
        var micros = 0L
        detail.subscriptionOfferDetails?.forEach { offer ->
            for (phase in offer.pricingPhases.pricingPhaseList) {
                if (phase.priceAmountMicros > 0) {
                    micros = phase.priceAmountMicros
                }
            }
        }
        return micros
    }
}
