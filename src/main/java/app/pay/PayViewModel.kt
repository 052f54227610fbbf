/*
 * Runs in-app payment: startPay asks DataRepository for an Alipay order for a SKU, logs the
 * request and the reply, then passes the returned parameters and a PayResultCallback to a new
 * background thread. fetchItems loads the price list through PayResponseHandler only while payData
 * is empty and otherwise hands back the list already held.
 */
package app.pay

import android.app.Activity
import androidx.emoji2.text.k_2
import app.callback.PayResultCallback
import app.camera.login.CameraLowLevelViewModel
import app.payment.google.PayResponseHandler
import app.payment.google.ResponseErrorLambda
import app.request.handleResponse
import app.request.handleSuccess
import app.request.launchRequest
import app.util4.AppUtil
import com.brabemex.lib_base.data.LoginData
import com.bumptech.glide.c_2
import com.valmevik.camera.network.DataRepository

private const val TAG = "WxViewModel"

/** An item of the WeChat Pay price list (DataRepository.wxPayInfo). */
typealias PayItem = com.brabemex.lib_base.data.WxPayInfo

class PayViewModel : CameraLowLevelViewModel() {

    var loginData: LoginData? = null
    /**
     * fetchItems treats an empty list as not yet loaded, so an empty result leads to a new request
     * on every call; cachedItems reads a fresh copy of this list and keeps only PayItem elements
     * on write.
     */
    var payData: List<PayItem> = ArrayList()

    /** payData as PayResponseHandler (mode 3) stores it. */
    var cachedItems: MutableList<app.payment.google.MallCloudItem>
        get() = payData.toMutableList()
        set(value) { payData = value.filterIsInstance<PayItem>() }

    fun startPay(context: Activity, sku: String) {
        launchRequest(this, {

            val msg = "reqAliPayReq sku " + sku + " uuid " + AppUtil.userUuid
            c_2.b()
            c_2.a_4.C(4, "$TAG - $msg")

            // Only a successful reply reaches this lambda and reads it.data; failures go to the
            // ResponseErrorLambda instead.
            handleResponse(DataRepository.aliPayOrderInfo(sku), {
                val resultMsg = "reqAliPayReq2 obtain orderId = " + it.data.order_id + " alipay_params = " + it.data.alipay_params
                c_2.b()
                c_2.a_4.C(4, "$TAG - $resultMsg")

                val jsonStr: String = it.data.alipay_params

                val payCallback = PayResultCallback(17, sku, this@PayViewModel)
                // The Alipay call blocks, so it runs on its own thread
                val aliPayRunnable = k_2(context, jsonStr, payCallback, 10)
                val thread = Thread(aliPayRunnable)
                // The thread is neither joined nor kept, so startPay returns before payment ends
                // and the outcome arrives only through payCallback.
                thread.start()
            }, ResponseErrorLambda(3, null, 7))

        }, {}, {})
    }

    fun fetchItems(callback: (items: List<PayItem>) -> Unit) {
        if (payData.isEmpty()) {
            launchRequest(this, {
                handleSuccess(DataRepository.wxPayInfo("valmevik"), PayResponseHandler(this@PayViewModel, callback, null, 3))
            }, { loginData = null }, {
                loginData = null
            })
        } else {
            // Runs the callback straight away on the caller's thread with the list already held.
            callback(payData)
        }
    }
}
