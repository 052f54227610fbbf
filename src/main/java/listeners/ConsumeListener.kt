package listeners

import billing.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import widgets.DialogHolder

/**
 * Play's answer to consuming a one-time purchase. Like the subscription acknowledgement
 * (EventHandler kind 5): a success records the purchase as done and hands it to the purchase
 * callback; a failure closes the loading dialog when a purchase callback is waiting.
 */
class ConsumeListener(private val purchase: Purchase) : ConsumeResponseListener {
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        if (billingResult.responseCode == 0) {
            com.bumptech.glide.c_2.a_4.C(3, "pay - -------消费商品成功")
            BillingManager.recordPurchase(purchase, 2, "inapp")
            BillingManager.purchaseCallback?.onPurchased(purchase)
        } else {
            if (BillingManager.purchaseCallback != null) {
                DialogHolder.dialog?.dismiss()
                DialogHolder.dialog = null
            }
            com.bumptech.glide.c_2.a_4.C(3, "pay - -------消费商品失败：" + billingResult.responseCode)
        }
    }
}
