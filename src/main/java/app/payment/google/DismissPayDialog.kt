/*
 * Dismisses the shared loading dialog, clears its static reference, then refreshes the login
 * through the given pay view model.
 */
package app.payment.google

import app.camera.layout2.LoadingDialog
import app.camera.login.CameraLowLevelViewModel

class DismissPayDialog(
    private val viewModel: GooglePayViewModel,
    private val mode: Int
) {
    suspend operator fun invoke() {
        LoadingDialog.loadingDialog?.dismiss()
        LoadingDialog.loadingDialog = null
        CameraLowLevelViewModel.refreshLogin(viewModel, true)
    }
}
