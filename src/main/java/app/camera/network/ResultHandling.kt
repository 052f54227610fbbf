package app.camera.network

import com.brabemex.lib_base.network.BaseResponse

/**
 * Runs [onSuccess] when the server reports success, else [onError], each with the response.
 */
suspend fun <T> BaseResponse<T>.handleResult(
    onSuccess: suspend (BaseResponse<T>) -> Unit,
    onError: suspend (BaseResponse<T>) -> Unit
) {
    if (success) onSuccess(this) else onError(this)
}

/** The server's message, read by the reset-password steps under this name. */
val BaseResponse<*>.msg: String?
    get() = message
