/*
 * Logs in as a guest with the device id, which is also sent as the oaid. The handleResponse lambda
 * then passes the response to PayResponseHandler mode 0, with accountId as the order id to
 * restore.
 */
package app.payment.google

import app.camera.login.CameraLowLevelViewModel
import app.util4.AppUtil
import com.valmevik.camera.network.DataRepository

class GuestLoginNotify(
    private val accountId: String,
    private val viewModel: GooglePayViewModel,
) {
    suspend operator fun invoke() {
        CameraLowLevelViewModel.refreshDeviceId()
        val deviceId = AppUtil.getDeviceId()
        (DataRepository.loginWithGuestV2(
            deviceId = deviceId,
            gaid = "",
            clientId = "YOUR_CLIENT_ID",
            clientSecret = "YOUR_CLIENT_SECRET",
            oaid = deviceId,
            email = ""
        )).handleResponse { PayResponseHandler(0, accountId, viewModel)(it) }
    }
}
