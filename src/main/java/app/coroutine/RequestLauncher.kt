/*
 * Passes the view model and the three suspend blocks to sm.launchRequest unchanged and in the same
 * order, and returns the Job that call gives back.
 */
package app.coroutine

import app.ui.base.ErrorViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The reset-password screen's name for sm.launchRequest. */
object RequestLauncher {
    @JvmStatic
    fun launch(
        viewModel: ErrorViewModel,
        block: suspend CoroutineScope.() -> Unit,
        onError: suspend CoroutineScope.() -> Unit,
        onComplete: suspend CoroutineScope.() -> Unit
    ): Job = sm.launchRequest(viewModel, block, onError, onComplete)
}
