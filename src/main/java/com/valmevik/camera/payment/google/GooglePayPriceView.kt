/*
 * Price card bound to one Play ProductDetails. setPrice stores the product and fills the name,
 * price, save badge, trial line and description according to its product id. For the annual plan,
 * the description includes monthPrice, a per-month figure derived from the stored product's price
 * and currency, so productDetail must be assigned before that text is built. Ids other than the
 * three handled ones store the product but change no text, and a detail that is not a
 * ProductDetails is ignored.
 */
package com.valmevik.camera.payment.google

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.payment.google.GooglePayUtil
import app.payment.google.GooglePayViewModel
import app.viewutil.ViewUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.valmevik.camera.R
import com.valmevik.camera.payment.PayPriceView
import java.util.regex.Pattern

class GooglePayPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PayPriceView(context, attrs, defStyleAttr) {

    var productDetail: ProductDetails? = null

    private val viewModel by lazy { ViewModelProvider(context as AppCompatActivity).get(GooglePayViewModel::class.java) }

    val product: ProductDetails?
        get() = productDetail

    /**
     * Builds the per-month price as the currency symbol followed by the price divided by 12, cut
     * (not rounded) to two decimals. It returns "" when there is no product or the price text does
     * not parse. Example: a cost text of 59.99 gives 59.99 / 12 = 4.9991…, times 100 is 499.9…,
     * toInt gives 499, so the result is the symbol plus 4.99.
     */
    val monthPrice: String
        get() {
            val productCache = productDetail
            val costText: String? = if (productCache != null) {
                val isInAppMode = productCache.productType == BillingClient.ProductType.INAPP
                val map = GooglePayUtil.currencySymbols

                if (isInAppMode && productCache.oneTimePurchaseOfferDetails != null) {
                    val oneTimePurchaseOfferDetails = productCache.oneTimePurchaseOfferDetails

                    // For a one-time product, the currency code (or its entry in currencySymbols)
                    // is cut out of the formatted price. Any other non-number character left over
                    // makes toFloatOrNull fail, and the getter returns "".
                    var costString = oneTimePurchaseOfferDetails!!.formattedPrice

                    var currencyCode = oneTimePurchaseOfferDetails.priceCurrencyCode
                    currencyCode = map[currencyCode] ?: currencyCode
                    if (costString.contains(currencyCode)) {
                        costString = costString.replace(currencyCode, "")
                    }
                    costString
                } else if (BillingClient.ProductType.SUBS == productCache.productType) {
                    val offerDetails = productCache.subscriptionOfferDetails

                    if (offerDetails != null) {
                        var costString2 = ""
                        var currencyCode = ""
                        // Across all offers and phases, the last phase with a positive price wins,
                        // so zero-priced phases never set the cost.
                        for (offerDetail in offerDetails) {
                            val pricingPhases = offerDetail.pricingPhases.pricingPhaseList
                            for (pricingPhase in pricingPhases) {
                                if (pricingPhase.priceAmountMicros > 0) {
                                    costString2 = pricingPhase.formattedPrice
                                    currencyCode = pricingPhase.priceCurrencyCode
                                }
                            }
                        }

                        currencyCode = map[currencyCode] ?: currencyCode
                        // Keep only digits and the decimal point
                        val pattern = Pattern.compile("[^\\d.]")
                        // Example: "$1,299.00" becomes "1299.00", since symbols and grouping
                        // commas are dropped. With no paid phase the text stays "" and the getter
                        // returns "".
                        pattern.matcher(costString2).replaceAll("")
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            } else {
                null
            }

            val price: Float? = costText?.toFloatOrNull()
            // Reaching here means costText parsed, which only happens for an INAPP or SUBS
            // product. currencySymbol below is therefore set from that same product.
            if (price != null) {
                return StringBuilder().apply {
                    var currencySymbol: String? = null
                    val productCache = this@GooglePayPriceView.productDetail

                    if (productCache != null) {
                        val isInAppMode = productCache.productType == BillingClient.ProductType.INAPP
                        val currencySymbols = GooglePayUtil.currencySymbols

                        currencySymbol = if (isInAppMode && productCache.oneTimePurchaseOfferDetails != null) {
                            val oneTimePurchaseOfferDetails = productCache.oneTimePurchaseOfferDetails

                            val currencyCode = oneTimePurchaseOfferDetails?.priceCurrencyCode

                            // Falls back to the raw currency code when currencySymbols has no
                            // entry for it.
                            currencyCode?.let { currencySymbols[it] } ?: currencyCode!!
                        } else if (BillingClient.ProductType.SUBS == productCache.productType) {
                            val offerDetails = productCache.subscriptionOfferDetails
                            if (offerDetails != null) {
                                // The symbol is read from the first offer's first phase, while the
                                // price above came from the last paid phase.
                                val b = offerDetails[0]?.pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode

                                b?.let { currencySymbols[it] } ?: b!!
                            } else {
                                ""
                            }
                        } else {
                            ""
                        }
                    }

                    append(currencySymbol)
                    append((price / 12F * 100).toInt() / 100F)
                }.toString()
            }
            return ""
        }

    override fun setPrice(detail: Any) {
        if (detail is ProductDetails) {
            productDetail = detail

            val productId = detail.productId
            when (productId) {
                "valmevik.pro.monthly.subscribe.googleplay" -> {
                    tvName?.text = ViewUtils.getString2(R.string.monthly_plan)
                    tvPrice?.text = GooglePayUtil.getFormattedPrice2(detail)


                    tvSave?.visibility = View.GONE
                    flSave?.visibility = View.GONE

                    tv2045Desc?.visibility = View.GONE
                    // INVISIBLE keeps the trial line's space, while the save badge and the 2045
                    // line are removed with GONE.
                    tvPriceTrail?.visibility = View.INVISIBLE

                    // The description follows this card's own visibility and gets a blank two-line
                    // text.
                    tvDesc?.visibility = this.visibility
                    tvDesc?.text = "     \n    "
                }

                "valmevik.pro.annually.subscribe.google" -> {
                    tvName?.text = ViewUtils.getString2(R.string.yearly_plan)
                    tvPrice?.text = GooglePayUtil.getFormattedPrice2(detail)

                    tvSave?.visibility = View.VISIBLE
                    flSave?.visibility = View.VISIBLE

                    tvDesc?.visibility = View.VISIBLE
                    tv2045Desc?.visibility = View.GONE

                    val offerDetails = if ((BillingClient.ProductType.SUBS == detail.productType)) detail.subscriptionOfferDetails else null

                    var containTrial = false
                    if (offerDetails != null) {
                        for (offerDetail in offerDetails) {
                            // A trial is detected only by this exact offer id. The 3 passed to the
                            // format string below is fixed, not read from the offer.
                            if ("valmevik-pro-yearly-for-3-days-trial" == offerDetail.offerId) {
                                containTrial = true
                            }
                        }
                    }

                    if (containTrial) {
                        tvPriceTrail?.visibility = View.VISIBLE
                        tvPriceTrail?.text = String.format(
                            ViewUtils.getString2(R.string.days_free_trial),
                            3
                        )
                    } else {
                        tvPriceTrail?.visibility = View.INVISIBLE
                    }

                    // monthPrice reads productDetail, which is set at the top of setPrice, so this
                    // text uses the annual product just given. It shows "" in place of the figure
                    // if that price cannot be parsed.
                    tvDesc?.text = String.format(
                        ViewUtils.getString2(R.string.purchase_short_format_string),
                        ViewUtils.getString2(R.string.year),
                        monthPrice,
                        ViewUtils.getString2(R.string.month)
                    )
                }

                "valmevik.pro.prepay.google" -> {
                    tvName?.text = ViewUtils.getString2(R.string.plan_life_time)
                    tvPrice?.text = GooglePayUtil.getFormattedPrice2(detail)

                    tvSave?.visibility = View.GONE
                    flSave?.visibility = View.GONE

                    tvDesc?.visibility = View.VISIBLE
                    tvPriceTrail?.visibility = View.INVISIBLE

                    tv2045Desc?.visibility = View.VISIBLE

                    // The lifetime card's description is a fixed literal, while the other cards
                    // use string resources.
                    tvDesc?.text = "Member until Dec 31,2045"
                }
            }
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
