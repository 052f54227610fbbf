/*
 * Reports a Google purchase to the server, sending accountId as the product id, token as the
 * purchase token and callback as the notify URL. Success runs callback2 and then the view model's
 * control-message callback; failure goes to PayFailureHandler mode 1.
 */
package app.payment.google

import com.valmevik.camera.network.DataRepository

class NotifyGoogleOrder(
    private val accountId: String,
    private val token: String,
    private val callback: String,
    private val viewModel: GooglePayViewModel,
    private val callback2: () -> Unit
) {
    private val packageName = ""

    suspend operator fun invoke() {
        (DataRepository.notifyGooglePayOrder(
            product_id = accountId,
            package_name = packageName,
            purchase_token = token,
            notify_url = callback,
            email = ""
        ))
            .handleResponse({
                val callback = callback2
                callback()
                viewModel.clientCtrlMsgCallBack?.invoke(Unit)
                // Cleared after one call, so a later success cannot fire it again.
                viewModel.clientCtrlMsgCallBack = null
            }, PayFailureHandler(1))
    }
}
