package app.base

import app.ui.base.ErrorViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import scope.launchInScope
import scope.launchWithCallbacks

/** Starts a view model's request block in its scope (sm.launchRequest), as a static-style call. */
object ViewModelLauncher {
    @JvmStatic
    fun launch(viewModel: ErrorViewModel, block: suspend CoroutineScope.() -> Unit): Job =
        viewModel.launchInScope(block)

    @JvmStatic
    fun launchWithCallbacks(
        viewModel: ErrorViewModel,
        block: suspend CoroutineScope.() -> Unit,
        onError: suspend CoroutineScope.() -> Unit,
        onComplete: suspend CoroutineScope.() -> Unit
    ): Job = viewModel.launchWithCallbacks(block, onError, onComplete)
}
