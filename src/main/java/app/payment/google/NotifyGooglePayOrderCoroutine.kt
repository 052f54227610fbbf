/*
 * Reports a user's product id and purchase token to the server through
 * DataRepository.notifyGooglePayOrder, with payload and user info left empty. It then passes the
 * response to handleResponse with OrderResultLambda as the first handler and ResponseErrorLambda
 * kind 0 as the second.
 */
package app.payment.google

import app.camera.login.CameraLowLevelViewModel
import responses.handleResponse
import com.valmevik.camera.network.DataRepository
import kotlinx.coroutines.CoroutineScope

/**
 * 通知谷歌支付结果
 */
class NotifyGooglePayOrderCoroutine(
    private val viewModel: CameraLowLevelViewModel,
    private val userId: String,
    private val productId: String,
    private val purchaseToken: String,
    private val callback: () -> Unit
) {
    suspend operator fun invoke(viewModelScope: CoroutineScope) {
        val response = DataRepository.notifyGooglePayOrder(
            userId = userId,
            payload = "",
            productId = productId,
            purchaseToken = purchaseToken,
            mUserInfo = ""
        )
        // Kind 0 of ResponseErrorLambda only writes a notifyGooglePayInfo line with the response
        // code.
        response.handleResponse(
            OrderResultLambda(callback, viewModel),
            ResponseErrorLambda(0)
        )
    }
}
