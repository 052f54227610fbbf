package com.brabemex.valmevik.wxapi

import android.content.Context
import android.util.AttributeSet
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.valmevik.camera.R
import com.valmevik.camera.payment.PayPriceView2
import app.viewutil.ViewUtils
import pay.PriceStyle
import java.text.NumberFormat
import java.util.Currency

/**
 * Price card of the store popups (GooglePayPopView's three cards). Assigning [productDetail] shows
 * that product: the title and style by product id, the store's formatted price as subtitle and, for
 * the annual plan, the price per month below.
 */
class WxPayPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PayPriceView2(context, attrs, defStyleAttr) {

    var productDetail: ProductDetails? = null
        set(value) {
            field = value
            if (value != null) {
                setPrice(value)
            }
        }

    override fun setPrice(detail: Any) {
        if (detail !is ProductDetails) {
            return
        }
        if (productDetail !== detail) {
            productDetail = detail
            return
        }
        val phase = pricedPhase(detail)
        val formattedPrice = detail.oneTimePurchaseOfferDetails?.formattedPrice ?: phase?.formattedPrice ?: ""
        when (detail.productId) {
            "valmevik.pro.annually.subscribe.google" -> {
                setTitleText(this, ViewUtils.getString2(R.string.one_year))
                setSubtitle(formattedPrice)
                setBadgeText(this, ViewUtils.getString2(R.string.most_popular))
                if (phase != null) {
                    val monthPrice = phase.priceAmountMicros / 12 / 1_000_000.0
                    val format = NumberFormat.getCurrencyInstance()
                    try {
                        format.currency = Currency.getInstance(phase.priceCurrencyCode)
                    } catch (e: IllegalArgumentException) {
                        // An unknown code keeps the locale's currency.
                    }
                    setBottomPrice(String.format("%s /%s", format.format(monthPrice), ViewUtils.getString2(R.string.month)))
                }
                setStyle(PriceStyle.BLUE)
            }
            "valmevik.pro.prepay.google" -> {
                setTitleText(this, ViewUtils.getString2(R.string.plan_life_time))
                setSubtitle(formattedPrice)
                setStyle(PriceStyle.NONE)
            }
            "valmevik.pro.monthly.subscribe.googleplay" -> {
                setTitleText(this, ViewUtils.getString2(R.string.one_month))
                setSubtitle(formattedPrice)
                setStyle(PriceStyle.NONE)
            }
        }
    }

    /** The last paid phase of a subscription's offers (free trial phases skipped); null for in-app products. */
    private fun pricedPhase(detail: ProductDetails): ProductDetails.PricingPhase? {
        if (detail.productType != BillingClient.ProductType.SUBS) {
            return null
        }
        var result: ProductDetails.PricingPhase? = null
        detail.subscriptionOfferDetails?.forEach { offer ->
            offer.pricingPhases.pricingPhaseList.forEach { if (it.priceAmountMicros > 0) result = it }
        }
        return result
    }
}
