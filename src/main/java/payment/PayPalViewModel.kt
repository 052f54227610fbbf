package payment

import android.content.Context
import app.camera.login.CameraLowLevelViewModel
import app.camera.network.handleResult
import app.payment.google.MallCloudItem
import app.payment.google.PayResponseHandler
import app.payment.google.ResponseErrorLambda
import com.brabemex.lib_base.data.PayPalPayInfo
import com.valmevik.camera.network.DataRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The PayPal pay popup's view model (shared by the popup and its price views). It loads the
 * price list, creates orders on the server and has the server authorize them; whether the user
 * is Pro only ever comes from the user info the server sends back.
 */
class PayPalViewModel : CameraLowLevelViewModel() {

    /** The last price list the server sent (PayResponseHandler mode 2 stores it). */
    var items: List<MallCloudItem> = emptyList()

    val payInfos: List<PayPalPayInfo>
        get() = items.filterIsInstance<PayPalPayInfo>()

    fun launchRequest(
        block: suspend CoroutineScope.() -> Unit,
        onError: suspend CoroutineScope.() -> Unit,
        onComplete: suspend CoroutineScope.() -> Unit
    ): Job = sm.launchRequest(this, block, onError, onComplete)

    /** Loads the price list; an error leaves the last one (or none). */
    suspend fun requestPayInfos(): List<PayPalPayInfo> {
        DataRepository.payPalPayInfo("valmevik")
            .handleResult(PayResponseHandler(this, { _: List<MallCloudItem> -> }, null, 2), ResponseErrorLambda(3, null, 6))
        return payInfos
    }

    /** Creates a PayPal order for [sku] on the server; the checkout goes on from its answer. */
    fun startPayment(context: Context, sku: String): Job =
        launchRequest({ PayPalNormalOrderAction(sku, this@PayPalViewModel, context)() }, {}, {})

}
