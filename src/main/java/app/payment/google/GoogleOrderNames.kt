package app.payment.google

import app.exif.RestoreGoogleV2
import app.util5.ImageUtils
import com.brabemex.lib_base.data.LoginContent
import com.brabemex.lib_base.network.BaseResponse
import com.valmevik.camera.network.DataRepository

// The names the Google order steps (NotifyGoogleOrder, RestoreGoogleOrder, NotifyGooglePayInfo)
// use for the purchase calls, joined to the members that do the work.

/** A failed order step's handler: logs (and for some codes closes the loading dialog) by code. */
typealias PayFailureHandler = ResponseErrorLambda

/**
 * The client-side order notice with the form fields named as the order step names them: the
 * order's notification id (notify_url), the sku name (email), the purchase token, the Play
 * product id and the package name.
 */
suspend fun DataRepository.notifyGooglePayOrder(
    product_id: String,
    package_name: String,
    purchase_token: String,
    notify_url: String,
    email: String
): BaseResponse<Int?> = notifyGooglePayOrder(
    userId = notify_url,
    payload = email,
    productId = product_id,
    purchaseToken = purchase_token,
    mUserInfo = package_name
)

/** The restore request carrying the encrypted receipt. */
fun RestoreGoogleV2(receipt: String): RestoreGoogleV2 = RestoreGoogleV2(body = receipt)

/** The Play order id and user id, encrypted with the server's public key (app.util5.encryptReceipt). */
fun ImageUtils.encryptReceipt(googleOrderId: String, uid: String): String =
    app.util5.encryptReceipt(googleOrderId, uid)

/** The signed-in user's id when this is their LoginContent (AppUtil.userInfo.secondary). */
internal val Any.uid: String?
    get() = (this as? LoginContent)?.uid

/**
 * The step NotifyGooglePayInfo queues once the login is stored: the order is told to the server
 * (NotifyGoogleOrder), then [callback] runs.
 */
class NotifyGooglePayAction(
    private val viewModel: GooglePayViewModel,
    private val accountId: String,
    private val orderId: String,
    private val token: String,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        viewModel.launchInScope { NotifyGoogleOrder(accountId, token, orderId, viewModel, callback)() }
    }
}
