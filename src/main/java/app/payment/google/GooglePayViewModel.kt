package app.payment.google

import android.content.Context
import app.camera.layout2.LoadingDialog
import app.camera.login.CameraLowLevelViewModel
import app.util4.AppUtil
import com.bumptech.glide.c_2
import com.valmevik.camera.network.DataRepository
import kotlinx.coroutines.Job

/**
 * The pay popup's view model: hands Play purchases to the server. The server checks each token
 * with Play; only if it accepts the order does the reloaded user info carry the membership, so
 * nothing here makes a user Pro by itself. Without a stored login a guest login comes first
 * (the same steps GuestLoginRestore and NotifyGooglePayOrderCoroutine take).
 */
class GooglePayViewModel : CameraLowLevelViewModel() {

    /** Runs once after the next accepted order, then is cleared. */
    var clientCtrlMsgCallBack: ((Unit) -> Unit)? = null

    /**
     * A purchase the popup found (a new one or one to restore). Once the server has answered,
     * accepted or not, the loading dialog closes.
     */
    fun verifyPurchase(context: Context, purchaseToken: String): Job =
        launchInScope {
            handlePurchase("", purchaseToken, "", {}).join()
            LoadingDialog.dismiss()
        }

    fun verifyPurchase(accountId: String, purchaseToken: String, productId: String, callback: () -> Any?): Job =
        handlePurchase(accountId, purchaseToken, productId, callback)

    /** A purchase Play reported: the server is told of the order, then the user info reloaded. */
    fun handlePurchase(accountId: String, purchaseToken: String, productId: String, callback: () -> Any?): Job =
        launchInScope {
            if (AppUtil.getLoginData() == null) {
                refreshDeviceId()
                val deviceId = AppUtil.emptySuffix
                val guest = DataRepository.loginWithGuestV2(deviceId, "", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", deviceId, "")
                if (!guest.success) {
                    c_2.a_4.C(6, "$TAG - reqLogin 错误：${guest.code}")
                    return@launchInScope
                }
                AppUtil.setLoginData(guest.data)
            }
            val response = DataRepository.notifyGooglePayOrder(accountId, "", productId, purchaseToken, "")
            if (response.success) {
                callback()
                clientCtrlMsgCallBack?.invoke(Unit)
                clientCtrlMsgCallBack = null
                reqLogin().join()
            } else {
                c_2.a_4.C(6, "$TAG - notifyGooglePayInfo 错误 ${response.code}")
            }
        }

    companion object {
        private const val TAG = "GooglePayViewModel"
    }
}
