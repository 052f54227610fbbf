package scope

import app.ui.base.ErrorViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** sm.launchRequest as a call on the view model: [block], then [onError] on failure, [onComplete] last. */
fun ErrorViewModel.launchWithCallbacks(
    block: suspend CoroutineScope.() -> Unit,
    onError: suspend CoroutineScope.() -> Unit,
    onComplete: suspend CoroutineScope.() -> Unit
): Job = sm.launchRequest(this, block, onError, onComplete)

/** Runs [block] in the view model's scope; a failure is published on the view model's exception. */
fun ErrorViewModel.launchInScope(block: suspend CoroutineScope.() -> Unit): Job =
    sm.launchRequest(this, block, {}, {})
