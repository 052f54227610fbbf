/*
 * Sends an authorize request with the fixed "capture" action for one PayPal order, logging the
 * order id first; handleResult routes a success to a PayResponseHandler bound to the view model
 * and a failure to a ResponseErrorLambda.
 */
package payment

import app.payment.google.PayResponseHandler
import app.payment.google.ResponseErrorLambda
import com.bumptech.glide.ImageUtils
import com.valmevik.camera.network.DataRepository
import app.camera.network.handleResult

class PayPalAuthorizeAction(private val viewModel: PayPalViewModel, private val orderId: String) {
    /**
     * A null orderId becomes an empty string, and the continuation argument is ignored.
     */
    constructor(viewModel: PayPalViewModel, orderId: String?, completion: kotlin.coroutines.Continuation<*>?) : this(viewModel, orderId ?: "")

    private val action: String = "capture"

    suspend operator fun invoke() {

        val message = "PayPalViewModel - reqPayPalAuthorize orderId $orderId"
        ImageUtils.ensureInit()
        ImageUtils.logger.log(4, message)
        // 发起请求
        DataRepository.payPalPayAuthorize(orderId, action)
            .handleResult(
                PayResponseHandler(viewModel, null),
                ResponseErrorLambda(3, null, 4)
            )
    }

}
