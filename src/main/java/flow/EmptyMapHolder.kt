package flow

import android.content.Context
import com.brabemex.lib_base.data.PayPalOrderInfo
import com.brabemex.lib_base.network.BaseResponse
import com.bumptech.glide.c_2
import payment.PayPalHolder
import payment.PayPalViewModel
import kotlin.coroutines.Continuation

/**
 * The PayPal order request's success step: the server created the order, so the checkout starts
 * for its PayPal order id (the approval then comes back through the popup's checkout callbacks).
 */
class EmptyMapHolder(
    private val context: Context,
    completion: Continuation<*>?,
    private val viewModel: PayPalViewModel
) : suspend (BaseResponse<*>) -> Unit {

    override suspend fun invoke(response: BaseResponse<*>) {
        val orderInfo = response.data as PayPalOrderInfo
        c_2.b()
        c_2.a_4.C(4, "PayPalViewModel - reqPayPalNormalOrderInfo success , order_id = ${orderInfo.order_id} paypal_order_id = ${orderInfo.paypal_order_id}")
        PayPalHolder.payPalNativeClient.startCheckout(orderInfo.paypal_order_id)
    }
}
