package com.brabemex.valmevik.wxapi

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import app.camera.layout2.LoadingDialog
import app.camera.ui.ViewFactory
import app.pay.PayViewModel
import app.payment.google.GooglePayUtil
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.brabemex.lib_base.data.PayProduct
import com.brabemex.lib_base.data.WxPayInfo
import com.valmevik.camera.R
import com.valmevik.camera.payment.PayPriceView2
import app.viewutil.ViewUtils
import pay.PriceStyle
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Price card of the store popups (GooglePayPopView's and WxPayPopView's three cards). Assigning
 * [productDetail] shows that Play product, setPrice with a WxPayInfo a product of the server's list:
 * the title and style by product, its price as subtitle and, for the annual plan, the price per month
 * below. A tap buys the card's product ([refresh]).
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

    /** The server's product this card shows (WxPayPopView), when it is no Play product. */
    private var payInfo: WxPayInfo? = null

    private val viewModel by lazy { ViewFactory(context, 17).invoke() as PayViewModel }

    override fun setPrice(detail: Any) {
        if (detail is WxPayInfo) {
            payInfo = detail
            val monthPrice = detail.price_cny.toDoubleOrNull()?.let { String.format(Locale.US, "¥%.2f", it / 12) }
            show(detail.name, "¥" + detail.price_cny, monthPrice)
            return
        }
        if (detail !is ProductDetails) {
            return
        }
        if (productDetail !== detail) {
            productDetail = detail
            return
        }
        val phase = pricedPhase(detail)
        val formattedPrice = detail.oneTimePurchaseOfferDetails?.formattedPrice ?: phase?.formattedPrice ?: ""
        val monthPrice = phase?.let {
            val format = NumberFormat.getCurrencyInstance()
            try {
                format.currency = Currency.getInstance(it.priceCurrencyCode)
            } catch (e: IllegalArgumentException) {
                // An unknown code keeps the locale's currency.
            }
            format.format(it.priceAmountMicros / 12 / 1_000_000.0)
        }
        show(PayProduct.getProductName(detail.productId), formattedPrice, monthPrice)
    }

    /** Title, price and style of the product named [name]; the annual plan also shows [monthPrice]. */
    private fun show(name: String, price: String, monthPrice: String?) {
        when (name) {
            "Valmevik.Pro.Annually.Subscribe" -> {
                setTitleText(this, ViewUtils.getString2(R.string.one_year))
                setSubtitle(price)
                setBadgeText(this, ViewUtils.getString2(R.string.most_popular))
                if (monthPrice != null) {
                    setBottomPrice(String.format("%s /%s", monthPrice, ViewUtils.getString2(R.string.month)))
                }
                setStyle(PriceStyle.BLUE)
            }
            "Valmevik.Pro.Prepay" -> {
                setTitleText(this, ViewUtils.getString2(R.string.plan_life_time))
                setSubtitle(price)
                setStyle(PriceStyle.NONE)
            }
            "Valmevik.Pro.Monthly.Subscribe" -> {
                setTitleText(this, ViewUtils.getString2(R.string.one_month))
                setSubtitle(price)
                setStyle(PriceStyle.NONE)
            }
        }
    }

    /**
     * Buys the card's product: a Play product through Play's billing flow (its answer reaches
     * GooglePayPurchaseListener, which closes the loading dialog), a product of the server's list
     * through an Alipay order (PayViewModel.startPay). Does nothing before a product is shown.
     */
    override fun refresh() {
        val detail = productDetail
        val info = payInfo
        if (detail != null) {
            val client = GooglePayUtil.billingClient ?: return
            val product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(detail)
            // A subscription is bought through one of its offers.
            detail.subscriptionOfferDetails?.firstOrNull()?.let { product.setOfferToken(it.offerToken) }
            LoadingDialog.show(context as AppCompatActivity)
            client.launchBillingFlow(
                context as Activity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(product.build())).build()
            )
        } else if (info != null) {
            viewModel.startPay(context as Activity, info.name)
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
