package app.camera.layout2

import app.ui.base.ErrorViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

// Runs the block; on failure hides the loading dialog and publishes the error,
// and always runs the completion action afterwards.
internal fun safeRequestCoroutine(
    block: suspend CoroutineScope.() -> Unit,
    viewModel: ErrorViewModel,
    onError: suspend CoroutineScope.() -> Unit,
    onComplete: suspend CoroutineScope.() -> Unit,
): suspend CoroutineScope.() -> Unit = {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Closed first, so a failed request does not leave the loading dialog on screen.
        LoadingDialog.loadingDialog?.dismiss()
        LoadingDialog.loadingDialog = null
        viewModel.exception.value = e
        onError()
    } finally {
        // Runs after success, after a handled failure, and also when onError itself throws.
        onComplete()
    }
}
