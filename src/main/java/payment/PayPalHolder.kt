package payment

import com.paypal.checkout.PayPalCheckout
import com.paypal.checkout.approve.Approval
import com.paypal.checkout.createorder.CreateOrder
import com.paypal.checkout.error.ErrorInfo
import com.paypal.checkout.shipping.ShippingChangeActions
import com.paypal.checkout.shipping.ShippingChangeData

/**
 * The app's PayPal state: the one native checkout client the pay popup routes the checkout's
 * callbacks to, and the skus of the PayPal products.
 */
object PayPalHolder {

    @JvmStatic
    val payPalNativeClient = PayPalNativeClient()

    /** The products' skus: the server lists them (api/products/sku/all) under these names. */
    private val skus = listOf(
        "Valmevik.Pro.Monthly.Subscribe",
        "Valmevik.Pro.Annually.Subscribe",
        "Valmevik.Pro.Prepay"
    )

    /** The sku of the product named [name]; an unknown name throws NoSuchElementException. */
    @JvmStatic
    fun findByName(name: String): String = skus.first { it == name }
}

/**
 * Hears the checkout's outcome. An approval only hands the order id and payer id on (the app then
 * has its server authorize the order; whether the user is Pro only ever comes from the user info
 * the server sends back). Every outcome then runs [onPaymentResult] and [onPaymentFinished].
 */
class PayPalNativeClient {
    var onPaymentResult: () -> Unit = {}
    var onPaymentFinished: () -> Unit = {}

    /** Where the approved order (order id, payer id), a failure and a cancel go on to. */
    var onApproved: ((jh.f_2) -> Unit)? = null
    var onFailed: ((hh.k_2) -> Unit)? = null
    var onCanceled: (() -> Unit)? = null

    /** Starts the checkout of the order the app's server created ([orderId]: its PayPal order id). */
    fun startCheckout(orderId: String) {
        PayPalCheckout.startCheckout(CreateOrder { actions -> actions.set(orderId) })
    }

    fun onApprove(approval: Approval) {
        onApproved?.invoke(jh.f_2(approval.data.orderId, approval.data.payerId))
        finish()
    }

    fun onCancel() {
        onCanceled?.invoke()
        finish()
    }

    fun onError(errorInfo: ErrorInfo) {
        // The checkout's error info carries a reason but no code.
        onFailed?.invoke(hh.k_2(0, errorInfo.reason))
        finish()
    }

    /** The app sells nothing that ships: a shipping change is left as the checkout has it. */
    fun onShippingChange(shippingChangeData: ShippingChangeData, shippingChangeActions: ShippingChangeActions) {
    }

    private fun finish() {
        onPaymentResult()
        onPaymentFinished()
    }
}
