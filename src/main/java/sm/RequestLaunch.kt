package sm

import androidx.lifecycle.viewModelScope
import app.ui.base.ErrorViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs a server request in the view model's scope. A failure (no connection, HTTP error, bad
 * body) is published on viewModel.exception and then [onError] runs; [onComplete] always runs last.
 */
fun launchRequest(
    viewModel: ErrorViewModel,
    block: suspend CoroutineScope.() -> Unit,
    onError: suspend CoroutineScope.() -> Unit,
    onComplete: suspend CoroutineScope.() -> Unit
): Job = viewModel.viewModelScope.launch {
    try {
        block()
    } catch (e: Exception) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        viewModel.exception.postValue(e)
        onError()
    } finally {
        onComplete()
    }
}
