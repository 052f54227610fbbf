/*
 * Dismisses the shared LoadingDialog if one is set, then nulls the reference; with none set it
 * does nothing.
 */
package app.camera.account

import app.camera.layout2.LoadingDialog

class ClearProgressDialogLambda {
    suspend fun invoke() {
        // 隐藏加载框
        LoadingDialog.loadingDialog?.dismiss()
        LoadingDialog.loadingDialog = null
    }
}
