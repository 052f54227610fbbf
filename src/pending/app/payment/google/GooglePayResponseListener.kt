/*
 * Posts a PriceUpdateTask to the given GooglePayPopView for each product-details callback, so
 * price updates run on the view's message queue.
 */
package app.payment.google

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.n_2
import com.bumptech.glide.c_2
import com.valmevik.camera.payment.google.GooglePayPopView

/**
 * 合并google 内购 subscriptions 和 一次性购买 inapp 的回调
 */
class GooglePayResponseListener(
    private val view: GooglePayPopView,
    private val type: Int
) {
    fun onDetailsResponse(response: BillingResult, details: n_2) {
        // The type is inverted on the way to PriceUpdateTask: 0 here becomes 1 there, and any
        // other value becomes 0.
        when (type) {
            0 -> {
                val msg = "skuDetailsResponseListener callback: $response"
                c_2.b()
                c_2.a_4.C(4, "GooglePayPopView - $msg")
                view.post(PriceUpdateTask(details, view, 1))
            }
            else ->{
                val msg = "subsDetailsResponseListener callback: $response"
                c_2.b()
                c_2.a_4.C(4, "GooglePayPopView - $msg")
                view.post(PriceUpdateTask(details, view, 0))
            }
        }
    }
}
