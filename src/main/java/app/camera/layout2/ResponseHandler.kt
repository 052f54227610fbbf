/*
 * Turns a response into a suspend block. The block builds a summary of success flag, code and
 * message, then runs the matching callback.
 */
package app.camera.layout2

import app.text.StringUtils
import com.brabemex.lib_base.network.BaseResponse
import com.bumptech.glide.c_2
import kotlinx.coroutines.CoroutineScope

// Logs the response, then dispatches to the success or error handler.
internal fun handleResponse(
    data: BaseResponse<*>,
    onSuccess: suspend CoroutineScope.(BaseResponse<*>) -> Unit,
    onError: suspend CoroutineScope.(BaseResponse<*>) -> Unit,
): suspend CoroutineScope.() -> Unit = {
    val msg = "${data.success} ${data.code} ${data.message}"
    val text = StringUtils.buildStringWithAppend2("handleRequest", " - ", msg)
    c_2.a_4.C(3, text)
    if (data.success) {
        onSuccess(data)
    } else {
        onError(data)
        // This runs only after onError returns. Nulling the field lets the next LoadingDialog.show
        // build a fresh dialog.
        LoadingDialog.loadingDialog?.dismiss()
        LoadingDialog.loadingDialog = null
    }
}
