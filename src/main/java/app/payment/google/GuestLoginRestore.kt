/*
 * Performs the same guest login as the notify path, then hands the response to NotifyGooglePayInfo
 * together with the account id, token, order id and completion callback.
 */
package app.payment.google

import app.camera.login.CameraLowLevelViewModel
import app.util4.AppUtil
import com.valmevik.camera.network.DataRepository

class GuestLoginRestore(
    private val accountId: String,
    private val token: String,
    private val orderId: String,
    private val viewModel: GooglePayViewModel,
    private val callback: () -> Unit,
) {
    private val email = ""

    suspend operator fun invoke() {
        CameraLowLevelViewModel.refreshDeviceId()
        val deviceId = AppUtil.getDeviceId()
        (DataRepository.loginWithGuestV2(
            deviceId = deviceId,
            gaid = "",
            clientId = "YOUR_CLIENT_ID",
            clientSecret = "YOUR_CLIENT_SECRET",
            oaid = deviceId,
            email = email,
        )).handleResponse {
            // NotifyGooglePayInfo stores the returned login and posts the follow-up notification
            // action on the view model.
            NotifyGooglePayInfo(
                accountId,
                token,
                orderId,
                viewModel,
                callback
            )(it)
        }
    }
}
