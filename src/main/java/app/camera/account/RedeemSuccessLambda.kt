/*
 * Shows the success icon with empty text, then closes redemptionView with true and the caller's
 * callback wrapped in a PhotoEditCallback.
 */
package app.camera.account

import app.camera.delegate.PhotoEditCallback
import app.util4.ToastUtils
import com.valmevik.lib_base.R

class RedeemSuccessLambda(
    private val redemptionView: RedemptionView,
    private val callback: () -> Unit
) {
    suspend fun invoke() {
        ToastUtils.showToast(R.drawable.icon_progress_success, "")
        redemptionView.finish(true, PhotoEditCallback(callback, 4))
    }
}
