package app.payment.google

import android.content.Context
import android.text.TextUtils
import androidx.emoji2.text.e_2
import app.analytics.AnalyticsTracker
import app.filter2.ExifUtils
import app.gms.PlayServicesAvailability
import app.gms.PlayServicesChecker
import app.purchase.PendingPurchasesConfig
import app.query.PurchasesQueryCallback
import app.store.SharedPrefsStore
import app.timeout.QueryTimeoutTask
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.c_2
import com.android.billingclient.api.j_2
import com.android.billingclient.api.k_2
import com.android.billingclient.api.p_2
import com.brabemex.lib_base.data.GooglePayLocalInfo
import com.google.android.gms.internal.play_billing.k3_2
import com.google.android.gms.internal.play_billing.y_2
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.util.Currency
import payment.PurchaseHandler

object GooglePayUtil {
    /**
     * Kept so that a later initialize can set GooglePayPurchaseListener on it again once a client
     * already exists.
     */
    var billingBuilder: e_2? = null
    var billingClient: c_2? = null
    var sharedPrefsStore: SharedPrefsStore? = null
    var analyticsTracker: AnalyticsTracker? = null

    /**
     * Maps currency code to symbol and is filled by initialize from every currency Java knows. It
     * stays empty if initialize returns at the build-tag check.
     */
    val currencySymbols = mutableMapOf<String, String>()

    fun initialize(context: Context) {
        logInfo("开始初始化google服务")
        // With any other build tag no client is built, so ensureBillingReady returns false and
        // queryPurchasesAsync returns null.
        if ((ExifUtils.commonTag != "google") &&
            (ExifUtils.commonTag != "common")
        ) {
            return
        }

        // Double-checked creation: the outer null test skips the lock on later calls, and the
        // inner one stops two threads that both saw null from building two clients.
        if (billingClient == null) {
            synchronized(this) {
                if (billingClient == null) {
                    // When Play services are unavailable, no client is built and initialize still
                    // goes on to fill the currency symbols.
                    if (isGooglePlayAvailable(context)) {
                        billingBuilder = e_2(context).apply {
                            c = GooglePayPurchaseListener
                            a = PendingPurchasesConfig(2)
                            billingClient = a()
                        }
                    } else {
                        logInfo("警告:GooglePlay服务处于不可用状态，请检查")
                    }
                } else {
                    // Another thread built the client while this one waited for the lock, so only
                    // the listener is set again on the saved builder.
                    billingBuilder!!.c = GooglePayPurchaseListener
                }
            }
        } else {
            billingBuilder!!.c = GooglePayPurchaseListener
        }

        // 初始化货币符号映射
        Currency.getAvailableCurrencies().forEach { currency ->
            currencySymbols[currency.currencyCode] = currency.symbol
        }

        // 确保 BillingClient 已准备就绪
        synchronized(this) {
            ensureBillingReady()
        }
    }

    /**
     * 确保billingClient已经准备就绪
     */
    fun ensureBillingReady(): Boolean {
        // Returns false when there is no client. It returns true only when client.p() is true;
        // otherwise it passes GooglePayPurchaseListener to client.d and still returns false, so
        // callers have to try again later.
        val client = billingClient ?: run {
            logWithTag("GooglePayUtil", "初始化失败:billingClient==null")

            return false
        }
        logWithTag("GooglePayUtil", "--billingClient.isReady()-=${client.p()}")

        return if (!client.p()) {
            client.d(GooglePayPurchaseListener)
            false
        } else {
            true
        }
    }

    fun isGooglePlayAvailable(context: Context): Boolean {
        // 检查 Google Play 服务是否可用
        if ((ExifUtils.commonTag != "google") &&
            (ExifUtils.commonTag != "common")
        ) {
            return false
        }
        // Only a result of zero counts as available; every other result code is treated as
        // unavailable.
        return PlayServicesChecker.instance.isAvailable(context, PlayServicesAvailability.VERSION_CODE) == 0
    }

    /**
     * 询问google购买信息
     */
    fun queryPurchasesAsync(
        type: String,
        listener: (MutableList<Purchase>) -> Unit
    ): MutableList<Purchase>? {
        val purchasesList = mutableListOf<Purchase>()
        // A null return means no query was started, because there is no client or it is not ready;
        // this differs from an empty list.
        billingClient ?: return null
        if (!billingClient!!.p()) {
            ensureBillingReady()
            return null
        }
        val client = billingClient!!
        // The same purchasesList is handed to the callback and returned, so anything the callback
        // adds appears in the returned list.
        val responseListener: k_2 = PurchasesQueryCallback(13, purchasesList, listener)
        val paramSerVer = p_2(client, responseListener, type)
        val futureValue =
            c_2.f(
                paramSerVer,
                QueryTimeoutTask(5, client, responseListener),
                client.r(),
                client.e()
            )

        // When c_2.f gives null, client.u()'s result and y_2.e are passed straight to the
        // callback, so it still receives a result in that case.
        if (futureValue == null) {
            val billingResult = client.u()
            client.y(9, billingResult, k3_2.MISSING_RESULT_FROM_EXECUTE_ASYNC)
            responseListener.f(billingResult, y_2.e)
        }

        return purchasesList
    }

    fun savePurchase(purchase: Purchase?, status: Int, skuTypeId: String) {
        purchase ?: return
        // If the account id is already present under "GOOGLE_DOMAIN", the saved JSON is parsed and
        // reused, with only its status replaced below. Otherwise a new record is filled from the
        // purchase.
        val localInfo = if (MMKV.n("GOOGLE_DOMAIN").a()?.contains(purchase.accountIdentifiers?.obfuscatedAccountId) == true) {
            val localVal = MMKV.n("GOOGLE_DOMAIN").f(purchase.accountIdentifiers?.obfuscatedAccountId ?: "", "")
            Gson().fromJson(localVal, GooglePayLocalInfo::class.java)
        } else {
            GooglePayLocalInfo().apply {
                id = purchase.accountIdentifiers?.obfuscatedAccountId ?: ""
                token = purchase.purchaseToken
                val rawOrderId = purchase.orderId ?: ""
                orderId = if (!TextUtils.isEmpty(rawOrderId)) rawOrderId else ""
                // Only the first product id is kept, both here and for the product lookup below.
                googleId = if (purchase.products.isNotEmpty()) purchase.products[0] else ""
                skuType = skuTypeId
                if (purchase.products.isNotEmpty()) {
                    product = getProduct(purchase.products[0])
                }
            }
        }

        // Status is set on both paths, so a stored record keeps its token and order id and takes
        // the newest status.
        localInfo.status = status

        MMKV.n("GOOGLE_DOMAIN").j(
            purchase.accountIdentifiers?.obfuscatedAccountId ?: "",
            Gson().toJson(localInfo)
        )
    }

    /**
     * For "inapp", returns the text from productDetail.a(). For "subs", it walks every offer's
     * phases and keeps the last phase whose b is above zero; with b values 0 then 4990000, the
     * second phase's a is returned. Any other type, or no phase above zero, gives an empty string.
     */
    fun getFormattedPrice(productDetail: j_2): String {
        var price = ""
        val type = productDetail.d
        if ("inapp" == type && productDetail.a() != null) {
            val formattedPrice = productDetail.a()?.a
            val priceCode = productDetail.a()?.b
            val symbol = currencySymbols[priceCode] ?: priceCode!!
            price = formattedPrice!!
        } else if ("subs" == type) {
            productDetail.h?.let { offers ->
                var priceCode = ""
                offers.map { offer ->
                    offer.b.a.map { pricingPhase ->
                        if (pricingPhase.b > 0) {
                            price = pricingPhase.a
                            priceCode = pricingPhase.c
                        }
                    }
                }
                val symbol = currencySymbols[priceCode]
            }
        }
        return price
    }

    fun logInfo(message: String) {
        val text = "GooglePayUtil - $message"
        com.bumptech.glide.c_2.b()
        com.bumptech.glide.c_2.a_4.C(4, text)
    }

    fun logWithTag(tag: String, msg: String) {
        com.bumptech.glide.c_2.a_4.C(4, "$tag - $msg")
    }

    /** Set by the open pay popup: verifies a bought purchase with the server. */
    var onPurchaseSuccess: ((Purchase) -> Unit)? = null

    /** Set by the open pay popup: a purchase that did not go through. */
    var onPurchaseFailed: (() -> Unit)? = null

    /** [onPurchaseSuccess] as the handler the billing listeners (events.EventHandler, listeners.ConsumeListener) call. */
    var purchaseCallback: PurchaseHandler?
        get() = onPurchaseSuccess?.let { callback -> PurchaseHandler { callback(it) } }
        set(value) {
            // Setting wraps the handler in a lambda, and getting builds a new PurchaseHandler
            // around onPurchaseSuccess, so a read never returns the instance that was set.
            onPurchaseSuccess = value?.let { handler -> { purchase: Purchase -> handler.onPurchased(purchase) } }
        }

    /** [savePurchase] under the name the billing listeners use. */
    fun recordPurchase(purchase: Purchase?, status: Int, skuTypeId: String) = savePurchase(purchase, status, skuTypeId)

    /** [savePurchase] under the name the consume listener (TaskDispatcher kind 12) uses. */
    fun finishPurchase(purchase: Purchase?, status: Int, skuTypeId: String) = savePurchase(purchase, status, skuTypeId)

    /** [purchaseCallback] as the consume listener reads it. */
    val purchaseListener: PurchaseHandler?
        get() = purchaseCallback

    /** [logWithTag] under the consume listener's name. */
    fun log(tag: String, msg: String) = logWithTag(tag, msg)

    /** Whether a billing client exists and is connected. */
    fun isReady(): Boolean = billingClient?.p() == true

    /**
     * An owned purchase from a query or an update: a completed one goes to [onPurchaseSuccess]
     * (the server then decides), a pending one waits for Play to finish it.
     */
    fun handlePurchase(purchase: Purchase) {
        // Pending purchases are only logged and reach neither hook; any state other than PURCHASED
        // or PENDING goes to onPurchaseFailed.
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                logWithTag("GooglePayUtil", "handlePurchase ${purchase.products}")
                onPurchaseSuccess?.invoke(purchase)
            }
            Purchase.PurchaseState.PENDING -> logWithTag("GooglePayUtil", "handlePurchase pending ${purchase.products}")
            else -> onPurchaseFailed?.invoke()
        }
    }

    /** The price text of a Play product, as [getFormattedPrice] gives it. */
    fun getFormattedPrice2(productDetail: ProductDetails): String = getFormattedPrice(j_2(productDetail))
}
