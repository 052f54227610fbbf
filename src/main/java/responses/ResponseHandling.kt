package responses

import app.camera.network.handleResult
import com.brabemex.lib_base.network.BaseResponse

/**
 * Same as app.camera.network.handleResult: [onSuccess] on a successful response, else [onError].
 */
suspend fun <T> BaseResponse<T>.handleResponse(
    onSuccess: suspend (BaseResponse<T>) -> Unit,
    onError: suspend (BaseResponse<T>) -> Unit
) = handleResult(onSuccess, onError)
