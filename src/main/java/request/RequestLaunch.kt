package request

import app.ui.base.ErrorViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The request launcher (sm.launchRequest) under the package the settings views import it from. */
fun launchRequest(
    viewModel: ErrorViewModel,
    block: suspend CoroutineScope.() -> Unit,
    onError: suspend CoroutineScope.() -> Unit,
    onComplete: suspend CoroutineScope.() -> Unit
): Job = sm.launchRequest(viewModel, block, onError, onComplete)
