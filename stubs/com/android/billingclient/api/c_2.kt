// Stands in for Play Billing's BillingClientImpl (the minified c_2), which needs the Play Store's
// billing service, not to be had here. This client "connects" to a local store that owns nothing:
// product queries return only the products a test's own call put in [productsForTest], purchase
// queries only what a test's own call put in [ownedForTest], and every purchase flow ends
// USER_CANCELED. Nothing here makes a purchase.
package com.android.billingclient.api

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.internal.play_billing.k3_2
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class c_2(private val purchasesUpdatedListener: PurchasesUpdatedListener?) {
    @Volatile
    private var connected = false
    private val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /** isReady. */
    fun p(): Boolean = connected

    /** startConnection: the local store is always there, so setup finishes OK. */
    fun d(listener: BillingClientStateListener) {
        connected = true
        listener.onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK))
    }

    /** The products of [productsForTest] that [params] asks for (by product id). */
    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val ids = params.zza().map { (it as QueryProductDetailsParams.Product).zza() }
        val products = synchronized(productsForTest) { productsForTest.map { ProductDetails(it) } }
        listener.onProductDetailsResponse(readyResult(), products.filter { it.productId in ids })
    }

    fun queryPurchasesAsync(productType: String, listener: PurchasesResponseListener) {
        listener.onQueryPurchasesResponse(readyResult(), owned(productType))
    }

    /** The purchase flow can't reach Play: it ends as if the user backed out, and nothing is bought. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val cancelled = result(BillingClient.BillingResponseCode.USER_CANCELED)
        purchasesUpdatedListener?.onPurchasesUpdated(cancelled, null)
        return cancelled
    }

    /**
     * acknowledgePurchase: the local store knows only the purchases in [ownedForTest]; one of them
     * is acknowledged (OK), any other token is not owned here (ITEM_NOT_OWNED).
     */
    fun a(params: b_2, listener: AcknowledgePurchaseResponseListener) {
        val code = if (ownsToken(params.b)) BillingClient.BillingResponseCode.OK
        else BillingClient.BillingResponseCode.ITEM_NOT_OWNED
        listener.onAcknowledgePurchaseResponse(result(code))
    }

    /**
     * consumeAsync: an owned purchase (in [ownedForTest]) is removed from the local store and the
     * answer is OK with its token; any other token is not owned here (ITEM_NOT_OWNED).
     */
    fun b(listener: ConsumeResponseListener, params: params.ConsumeRequest) {
        val token = params.token ?: ""
        val removed = synchronized(ownedForTest) { ownedForTest.removeAll { it.second.purchaseToken == token } }
        val code = if (removed) BillingClient.BillingResponseCode.OK
        else BillingClient.BillingResponseCode.ITEM_NOT_OWNED
        listener.onConsumeResponse(result(code), token)
    }

    private fun ownsToken(token: String?): Boolean = synchronized(ownedForTest) {
        ownedForTest.any { it.second.purchaseToken == token }
    }

    /** The main-thread handler the timeout runs on. */
    fun r(): Handler = handler

    /** The background executor queries run on. */
    fun e(): ExecutorService = executor

    /** The result reported when a query gave no answer: the service is gone. */
    fun u(): BillingResult = result(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)

    /** Logs a billing failure. */
    fun y(code: Int, result: BillingResult, reason: k3_2) {
        android.util.Log.w("BillingClient", "failure $code ${result.responseCode} ${reason.name}")
    }

    internal fun owned(productType: String): List<Purchase> = synchronized(ownedForTest) {
        ownedForTest.filter { it.first == productType }.map { it.second }
    }

    private fun readyResult() = result(
        if (connected) BillingClient.BillingResponseCode.OK else BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
    )

    companion object {
        /** (product type, purchase) pairs; empty unless a test adds one. */
        @JvmField
        val ownedForTest = ArrayList<Pair<String, Purchase>>()

        /** The products' JSON as Play sends it; empty unless a test adds one. */
        @JvmField
        val productsForTest = ArrayList<String>()

        @JvmStatic
        fun result(code: Int): BillingResult = BillingResult.newBuilder().setResponseCode(code).build()

        /** Runs [task] on [executor]; if it is not done after 30 s it is cancelled and [onTimeout] runs. */
        @JvmStatic
        fun f(task: Callable<*>, onTimeout: Runnable, handler: Handler, executor: ExecutorService): Future<*>? = try {
            val future = executor.submit(task)
            handler.postDelayed({
                if (!future.isDone && !future.isCancelled) {
                    future.cancel(true)
                    onTimeout.run()
                }
            }, 30_000L)
            future
        } catch (e: Exception) {
            null
        }
    }
}
