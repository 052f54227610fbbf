package app.request

import app.camera.network.handleResult
import app.ui.base.ErrorViewModel
import com.brabemex.lib_base.network.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** sm.launchRequest under the name the pay view model imports. */
fun launchRequest(
    viewModel: ErrorViewModel,
    block: suspend CoroutineScope.() -> Unit,
    onError: suspend CoroutineScope.() -> Unit,
    onComplete: suspend CoroutineScope.() -> Unit
): Job = sm.launchRequest(viewModel, block, onError, onComplete)

/**
 * [onSuccess] when the server reports success (its data is then present), else [onError].
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> handleResponse(
    response: BaseResponse<T?>,
    onSuccess: suspend (BaseResponse<T>) -> Unit,
    onError: suspend (BaseResponse<*>) -> Unit
) = response.handleResult({ onSuccess(it as BaseResponse<T>) }, { onError(it) })

/** [onSuccess] when the server reports success; a failure is left alone. */
suspend fun <T> handleSuccess(response: BaseResponse<T>, onSuccess: suspend (BaseResponse<T>) -> Unit) =
    response.handleResult(onSuccess, {})
