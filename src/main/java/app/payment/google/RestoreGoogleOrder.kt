package app.payment.google

import app.exif.RestoreGoogleV2
import app.util4.AppUtil
import app.util5.ImageUtils
import com.valmevik.camera.network.DataRepository

class RestoreGoogleOrder(
    private val orderId: String,
    private val viewModel: GooglePayViewModel
) {
    /**
     * The form ParamAdjustAction builds (the suspend lambda's order id, continuation, view model);
     * the order id must be set.
     */
    constructor(orderId: String?, completion: kotlin.coroutines.Continuation<*>?, viewModel: GooglePayViewModel) :
        this(orderId!!, viewModel)

    suspend operator fun invoke() {
        // A missing user, secondary or uid falls back to "" instead of stopping the restore.
        val uid = AppUtil.getUserInfo()?.secondary?.uid ?: ""
        val receipt = ImageUtils.encryptReceipt(orderId, uid)
        // Success dismisses the dialog and refreshes login. Failure goes to PayFailureHandler(2).
        DataRepository.restoreGoogleV2(
            restoreGoogleV2 = RestoreGoogleV2(receipt = receipt)
        ).handleResponse({ DismissPayDialog(viewModel, 0)() }, PayFailureHandler(2))
    }
}
