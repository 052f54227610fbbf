package app.camera.delegate

import app.base.ViewModelLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import payment.PayPalAuthorizeAction
import payment.PayPalViewModel

/**
 * Launches the PayPal authorization (an action object rather than a block) in the view model's
 * scope, with its error and completion blocks.
 */
fun ViewModelLauncher.launchWithCallbacks(
    viewModel: PayPalViewModel,
    action: PayPalAuthorizeAction,
    onError: suspend CoroutineScope.() -> Unit,
    onComplete: suspend CoroutineScope.() -> Unit
): Job = launchWithCallbacks(viewModel, { action() }, onError, onComplete)
