package coroutine

import app.payment.google.RestoreGoogleOrder
import app.ui.base.ErrorViewModel
import kotlinx.coroutines.Job
import scope.launchInScope

/** Launches a view model's suspend step in its scope (as ParamAdjustAction's order restore is started). */
object ResultKt {
    /** Runs the Google order restore in the pay view model's scope. */
    @JvmStatic
    fun launch(viewModel: ErrorViewModel, restore: RestoreGoogleOrder): Job =
        viewModel.launchInScope { restore() }
}
