/*
 * Dismisses the shared loading dialog if one exists, then clears the reference.
 */
package app.payment.google

import app.camera.layout2.LoadingDialog

class DismissPopupCoroutine {
    suspend fun dismissPopup() {
        LoadingDialog.loadingDialog?.dismiss()
        LoadingDialog.loadingDialog = null
    }
}
