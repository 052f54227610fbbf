package coroutine

import app.ui.base.ErrorViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The request launcher (sm.launchRequest) as the pay popup imports it. */
fun ErrorViewModel.launchRequest(
    block: suspend CoroutineScope.() -> Unit,
    onError: suspend CoroutineScope.() -> Unit,
    onComplete: suspend CoroutineScope.() -> Unit
): Job = sm.launchRequest(this, block, onError, onComplete)
