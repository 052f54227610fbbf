/*
 * Shows the Google Play purchase popup with three price cards filled from Play product details.
 * When it shows, owned purchases are handed to GooglePayUtil for handling again, and onRelease
 * looks up one owned purchase to verify. onCreate connects GooglePayUtil's purchase callbacks to
 * the activity's GooglePayViewModel and then calls queryProducts. The asynchronous answers to
 * those queries set each card's productDetail and replace the loading row with the price row.
 * Cards are matched by fixed product ids, so the ids that are queried and the ids that are matched
 * must change together. GooglePayUtil holds shared state (callbacks, store, billing client), and
 * queries are sent only once it reports ready.
 */
package com.valmevik.camera.payment.google

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.camera.layout2.LoadingDialog
import app.payment.google.GooglePayUtil
import app.payment.google.GooglePayViewModel
import app.store.SharedPrefsStore
import app.util2.CommonUtils
import binding.bindView
import app.viewutil.ViewUtils
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.brabemex.valmevik.wxapi.WxPayPriceView
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import com.valmevik.camera.payment.PayPopView
import com.valmevik.camera.payment.PayPriceView2
import com.valmevik.lib_base.R as LibR
import kotlinx.coroutines.launch

class GooglePayPopView(context: Context) : PayPopView(context) {
    val priceContent: ViewGroup by bindView(R.id.ll_price_content, this)
    /**
     * Taken from the host activity's ViewModelProvider, so context must be an AppCompatActivity or
     * the cast fails on first access. It is the same instance that any other view of that activity
     * gets for GooglePayViewModel.
     */
    private val viewModel by lazy { ViewModelProvider(context as AppCompatActivity).get(GooglePayViewModel::class.java) }

    /** The three price cards in the order the product callbacks fill them: lifetime, monthly, annual. */
    private val views: List<WxPayPriceView>
        get() = listOf(edition as WxPayPriceView, month1 as WxPayPriceView, month12 as WxPayPriceView)

    /** The popup's GooglePayViewModel (the purchase listener hands purchases to it). */
    @JvmName("viewModelOf")
    fun getViewModel(): GooglePayViewModel = viewModel

    /** A card has its product: the prices replace the loading row, on the main thread. */
    private fun showPrices() {
        // viewModelScope dispatches on the main thread, so the visibility change is launched there
        // instead of running on the billing callback's thread. Calling this more than once only
        // sets the same two states again.
        viewModel.viewModelScope.launch {
            loadingWarp.visibility = View.GONE
            priceWarp.visibility = View.VISIBLE
        }
    }

    /**
     * Answer to the in-app query: only the first product is used. A null or empty list leaves the
     * loading row showing, and the billing result is not checked.
     */
    private val inAppProductsCallBack = ProductDetailsResponseListener { _, inApps ->
        if (!inApps.isNullOrEmpty()) {
            views[0].productDetail = inApps[0]
            showPrices()
        }
    }

    /**
     * Subscriptions are matched by product id, not by position, so the order of the returned list
     * does not matter, and an unknown id is ignored. Each matched card calls showPrices on its
     * own, so the price row can appear while another card still has no product.
     */
    private val subsProductsCallBack = ProductDetailsResponseListener { _, subscriptions ->
        for (product in subscriptions) {
            when (product.productId) {
                "valmevik.pro.monthly.subscribe.googleplay" -> {
                    views[1].productDetail = product
                    showPrices()
                }

                "valmevik.pro.annually.subscribe.google" -> {
                    views[2].productDetail = product
                    showPrices()
                }
            }
        }
    }

    /**
     * These three factories place the cards in one frame by gravity: lifetime at the end, annual
     * in the center, monthly at the start.
     */
    override fun getEditionPriceView(): PayPriceView2 {
        return WxPayPriceView(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.END }
        }
    }

    override fun getMonth12PriceView(): PayPriceView2 {
        return WxPayPriceView(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER }
        }
    }

    override fun getMonth1PriceView(): PayPriceView2 {
        return WxPayPriceView(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.START }
        }
    }

    override fun onPrepare() {
    }

    override fun onCreate() {
        super.onCreate()

        // Starts in the loading state. INVISIBLE rather than GONE keeps the price row's space
        // reserved until showPrices makes it visible.
        loadingWarp.visibility = View.VISIBLE
        priceWarp.visibility = View.INVISIBLE
        tvRestore.visibility = View.VISIBLE

        priceContent.visibility = View.VISIBLE

        // These handlers are properties of GooglePayUtil, not of this view, so every onCreate sets
        // them again. A successful purchase is verified by its token through the view model, and a
        // failed one only hides the loading row.
        GooglePayUtil.onPurchaseSuccess = { purchase ->
            viewModel.verifyPurchase(context, purchase.purchaseToken)
        }
        GooglePayUtil.onPurchaseFailed = {
            loadingWarp.visibility = View.GONE
        }
        // The billing flow's answer (GooglePayPurchaseListener) goes to this popup.
        GooglePayUtil.sharedPrefsStore = SharedPrefsStore(this)

        // Runs after the callbacks above are set. If billing is not ready yet, nothing is sent
        // here and a later call is needed.
        queryProducts()

        tvMember.visibility = View.GONE
        tvMail.visibility = View.GONE

        // Example: if the first string is "A", the title is "A:" and the bold span covers indexes
        // 0 to 2 exclusive, so only that prefix is bold and the cancellation text after it stays
        // plain.
        val title = ViewUtils.getString2(R.string.auto_renewal_cancel_at_anytime) + ":"
        tvPriceDesc.text = SpannableString(title + ViewUtils.getString2(R.string.cancel_subscription_desc)).apply {
            setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                title.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

    }

    /**
     * Asks Play for the cards' products. While billing is not ready, neither query is sent:
     * GooglePayPurchaseListener calls this again once the client has connected.
     */
    fun queryProducts() {
        // Each query checks readiness on its own. The in-app answer goes to inAppProductsCallBack
        // and the subscription answer to subsProductsCallBack, and they may arrive in either
        // order.
        if (GooglePayUtil.isReady()) {
            arrayListOf<String>().add("valmevik.pro.prepay.google")
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("valmevik.pro.prepay.google")
                            .setProductType("inapp")
                            .build()
                    )
                )
                .build()
            GooglePayUtil.billingClient?.queryProductDetailsAsync(params, inAppProductsCallBack)
        }

        if (GooglePayUtil.isReady()) {
            val subs = arrayListOf<String>().apply {
                add("valmevik.pro.monthly.subscribe.googleplay")
                add("valmevik.pro.annually.subscribe.google")
            }
            // Both ids here must equal the ones matched in subsProductsCallBack, or the answer
            // fills no card.
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("valmevik.pro.monthly.subscribe.googleplay")
                            .setProductType("subs")
                            .build(),
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("valmevik.pro.annually.subscribe.google")
                            .setProductType("subs")
                            .build()
                    )
                )
                .build()
            // If billingClient is null, the ?. call sends nothing and the cards stay in the
            // loading state.
            GooglePayUtil.billingClient?.queryProductDetailsAsync(params, subsProductsCallBack)
        }
    }

    override fun onShow() {
        super.onShow()

        // Every show hands each owned in-app and subscription purchase to handlePurchase again.
        // The two queries are independent, and their results may come back in either order.
        GooglePayUtil.queryPurchasesAsync("inapp") { purchases ->
            purchases.forEach { GooglePayUtil.handlePurchase(it) }
        }
        c_2.b()
        c_2.a_4.C(3, "pay - -----\u67e5\u8be2\u9700\u8981\u8865\u8d27\u7684\u5546\u54c1\uff1a")
        // The in-app query goes through GooglePayUtil, while this subscription query is made only
        // when a billing client exists.
        if (GooglePayUtil.billingClient != null) {
            val billingClient = GooglePayUtil.billingClient!!
            billingClient.queryPurchasesAsync("subs", PurchasesResponseListener { _, purchases ->
                purchases.forEach { GooglePayUtil.handlePurchase(it) }
            })
        }
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onRelease() {
        // The loading dialog is shown first. In the code here it is dismissed only on the path
        // where no purchase of either type is found.
        LoadingDialog.show(context as AppCompatActivity)

        // In-app purchases come first: if any exist, the first token is verified and subscriptions
        // are never queried.
        GooglePayUtil.queryPurchasesAsync("inapp") { purchasesInApp ->
            c_2.b()
            c_2.a_4.C(4, "GooglePayPopView - queryPurchasesInApp ${purchasesInApp.size}")
            if (purchasesInApp.isNotEmpty()) {
                viewModel.verifyPurchase(context, purchasesInApp[0].purchaseToken)
            } else {
                GooglePayUtil.queryPurchasesAsync("subs") { purchasesSubs ->
                    c_2.b()
                    c_2.a_4.C(4, "GooglePayPopView - queryPurchasesSubs ${purchasesSubs.size}")
                    // With several subscriptions, one whose JSON contains "annually" is preferred.
                    // Example: if monthly and annual are both returned, the annual token is
                    // verified; if none matches, the first in the list is verified.
                    if (purchasesSubs.size > 1) {
                        val cancelAtPeriodEnds = purchasesSubs.filter {
                            it.originalJson.contains("annually")
                        }
                        if (cancelAtPeriodEnds.isNotEmpty()) {
                            viewModel.verifyPurchase(context, cancelAtPeriodEnds[0].purchaseToken)
                        } else {
                            viewModel.verifyPurchase(context, purchasesSubs[0].purchaseToken)
                        }
                    } else if (purchasesSubs.isNotEmpty()) {
                        viewModel.verifyPurchase(context, purchasesSubs[0].purchaseToken)
                    } else {
                        context as AppCompatActivity
                        val loadingDialog = LoadingDialog.loadingDialog
                        // No purchase of either type: if the dialog exists, its progress bar is
                        // hidden and the failure image is shown. Then dismiss is launched on
                        // viewModelScope's main dispatcher.
                        if (loadingDialog != null) {
                            val customView = CommonUtils.getCustomView2(loadingDialog)
                            val pbProgress = customView.findViewById<ProgressBar>(LibR.id.progressBar) as View
                            val ivFinish = customView.findViewById<ImageView>(LibR.id.iv_image)

                            pbProgress.visibility = View.GONE
                            ivFinish.visibility = View.VISIBLE
                            ivFinish.setImageResource(LibR.drawable.icon_progress_fail)
                        }
                        viewModel.viewModelScope.launch {
                            LoadingDialog.dismiss()
                        }
                    }
                }
            }
        }
    }

    companion object {
        /** The pop's GooglePayViewModel (from its activity), for the purchase callback. */
        @JvmStatic
        fun obtainViewModel(view: GooglePayPopView): GooglePayViewModel = view.viewModel
    }
}
