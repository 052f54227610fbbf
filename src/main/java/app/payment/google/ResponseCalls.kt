package app.payment.google

import app.camera.network.handleResult
import com.brabemex.lib_base.network.BaseResponse

/** The pay steps' form: [onSuccess] on a successful response; a failed one is only logged. */
suspend fun <T> BaseResponse<T>.handleResponse(onSuccess: suspend (BaseResponse<T>) -> Unit) =
    handleResult(onSuccess, { ResponseErrorLambda(2)(it) })

/** [onSuccess] on a successful response, else [onError]. */
suspend fun <T> BaseResponse<T>.handleResponse(
    onSuccess: suspend (BaseResponse<T>) -> Unit,
    onError: suspend (BaseResponse<*>) -> Unit
) = handleResult(onSuccess, { onError(it) })
