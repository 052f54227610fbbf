/*
 * Holds response callbacks of the shape handleResponse takes. One ignores the response, one logs
 * the user out and posts login-state events, and two close the shared loading dialog.
 */
package app.camera.layout2

import app.util4.AppUtil
import com.brabemex.lib_base.network.BaseResponse
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.CoroutineScope

/**
 * Accepts any response and does nothing, for callers that need no reaction.
 */
internal val ignoreResponseTask: suspend CoroutineScope.(BaseResponse<*>) -> Unit = {
}

// Clears the session and notifies observers about the logout.
internal val logoutTask: suspend CoroutineScope.(BaseResponse<*>) -> Unit = {
    AppUtil.logout()
    LiveEventBus.get<Boolean>("LOGIN_OUT").post(true)
    LiveEventBus.get<Boolean>("UPDATE_USERINFO").post(false)
}

/**
 * Dismisses the dialog, then nulls the field, because LoadingDialog.show only builds a new dialog
 * while the field is null.
 */
internal val dismissLoadingTask: suspend CoroutineScope.(BaseResponse<*>) -> Unit = {
    LoadingDialog.loadingDialog?.dismiss()
    LoadingDialog.loadingDialog = null
}

internal val closeLoadingTask: suspend CoroutineScope.(BaseResponse<*>) -> Unit = {
    LoadingDialog.loadingDialog?.dismiss()
    LoadingDialog.loadingDialog = null
}
