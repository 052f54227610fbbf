/*
 * Receives Google Play Billing callbacks and the pay popup's callbacks in one object. A successful
 * setup asks the GooglePayPopView held by GooglePayUtil.sharedPrefsStore to query its products,
 * and a failed setup is only logged. A purchase update hands the first purchase's account id,
 * token and first product id to that popup's view model. A failure or an empty purchase list
 * instead dismisses the shared loading dialog. showPayPopView builds a new popup whose n_2 refers
 * back to this object, and the q and onDismiss overrides post true and false on the
 * Camera_ShowPayPopView key.
 */
package app.payment.google

import android.content.Context
import app.exif.CameraConfig
import app.permission.CameraPermission
import app.camera.layout.LazyValueSupplier
import app.camera.layout2.LoadingDialog
import app.util4.AppUtil
import ch.n_2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.BasePopupView
import com.valmevik.camera.payment.google.GooglePayPopView
import fh.f_2

object GooglePayPurchaseListener : f_2, PurchasesUpdatedListener, BillingClientStateListener {
    override fun onBillingServiceDisconnected() {
        GooglePayUtil.logWithTag("GooglePayUtil", "初始化失败:onBillingServiceDisconnected")
    }

    fun onSetupFinished(billingResult: BillingResult) {
        // Any code other than OK counts as a failure and is only logged; the product query runs
        // only when the stored target is a GooglePayPopView.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            GooglePayUtil.logWithTag("GooglePayUtil", "初始化成功:onSetupSuccess:code=" + billingResult.responseCode)
            // A pay popup opened before the client connected asks for its products now.
            (GooglePayUtil.sharedPrefsStore?.target as? GooglePayPopView)?.queryProducts()
        } else {
            GooglePayUtil.logWithTag("GooglePayUtil", "初始化失败:onSetupFail:code=" + billingResult.responseCode)
        }
    }

    /**
     * Delegates to onSetupFinished, so both entry points share the same handling.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) = onSetupFinished(billingResult)

    // 监听用户购买完成了
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        AppUtil.logInfo("GooglePayUtil", "--MyPurchasesUpdatedListener--调用本地接口")
        // Needs OK and at least one purchase; for example, OK with an empty list goes to the
        // failure branch and dismisses the dialog, the same as any non-OK code.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {

            AppUtil.logInfo("GooglePayUtil", "--onPurchasesUpdated--=" + purchases.size)
            if (GooglePayUtil.sharedPrefsStore != null) {
                // Only the first purchase is handled; any further purchases in the list are
                // ignored here.
                val purchase = purchases[0]
                val store = GooglePayUtil.sharedPrefsStore
                if (store != null) {
                    if (purchase != null) {
                        // A purchase with no product ids yields an empty product id instead of
                        // failing.
                        val productId = if (purchase.products.isNotEmpty()) purchase.products[0] else ""
                        val msg = "notifyGooglePayInfo onPurchaseSuccess $productId"
                        c_2.b()
                        c_2.a_4.C(4, "GooglePayPopView - $msg")
                        // The stored target is required to be a GooglePayPopView here; any other
                        // type makes this cast throw ClassCastException.
                        val view = store.target as GooglePayPopView
                        // A purchase without accountIdentifiers passes an empty string as the
                        // account id.
                        view.getViewModel()
                            .handlePurchase(
                                purchase.accountIdentifiers?.obfuscatedAccountId ?: "",
                                purchase.purchaseToken,
                                productId,
                                LazyValueSupplier(7)
                            )
                    }
                    // Runs after the handling above even when purchase is null.
                    c_2.b()
                    c_2.a_4.C(4, "NOTAG - ")
                }
            }
        } else {
            AppUtil.logInfo(
                "GooglePayUtil",
                "--onPurchasesUpdatedFail--=" + billingResult.responseCode
            )
            // The dialog is cleared only while a store is set; these are the same two steps as
            // DismissPopupCoroutine.dismissPopup, done inline without a coroutine.
            if (GooglePayUtil.sharedPrefsStore != null) {
                LoadingDialog.loadingDialog?.dismiss()
                LoadingDialog.loadingDialog = null
            }
        }
    }

    override fun q() {
        // q posts true and onDismiss posts false on the same key, so observers receive one value
        // for each call.
        LiveEventBus.get<Boolean>("Camera_ShowPayPopView").post(true)
    }

    override fun onDismiss() {
        LiveEventBus.get<Boolean>("Camera_ShowPayPopView").post(false)
    }

    override fun i() {
        // Acts only in the showIntroduce state; it moves to showFilter and posts the filter popup
        // flag, so a second call finds showFilter and does nothing.
        if (CameraConfig.cameraPermission == CameraPermission.showIntroduce) {
            CameraConfig.setCameraPermission(CameraPermission.showFilter)
            LiveEventBus.get<Boolean>("Camera_ShowFilterPopView").post(true)
        }
    }

    override fun x() {}

    /**
     * A null context does nothing; otherwise each call creates a new GooglePayPopView, gives it an
     * n_2 whose h field is this object, and calls q on it.
     */
    fun showPayPopView(context: Context?) {
        context?.let {
            val popupInfo = n_2(0)
            popupInfo.d = true
            popupInfo.g = null
            popupInfo.a = false
            popupInfo.e = false
            popupInfo.f = false
            popupInfo.c = true
            popupInfo.h = GooglePayPurchaseListener
            popupInfo.b = true
            val view: BasePopupView = GooglePayPopView(context)
            view.a_4 = popupInfo
            view.q()
        }
    }
}
