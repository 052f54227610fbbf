/*
 * Applies a successful account result by mode, and the callback's type must match that mode or the
 * cast fails: 0 renames the cached user and runs a function, 1 stores LoginData and calls reqLogin
 * on a CameraLowLevelViewModel, and any other mode stores decrypted user data, runs a function,
 * closes the loading dialog and opens the login SSE connection.
 */
package app.camera.account

import app.util4.AppUtil
import app.camera.layout2.LoadingDialog
import com.brabemex.lib_base.data.LoginData
import com.brabemex.lib_base.data.UserData
import com.brabemex.lib_base.network.BaseResponse
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.network.SSEConnector
import app.camera.login.CameraLowLevelViewModel
import user.AppUtils

suspend fun loginResult(mode: Int, data: Any?, callback: Any){
    when(mode){
        0 -> {
            val userInfo = AppUtil.userInfo
            if(userInfo != null){
                (userInfo.primary as UserData?)?.username = data as String
            }
            // Writes the cached info back with the new username, so changeUserInfo with alice
            // saves username alice; a null userInfo is passed as null.
            AppUtil.setUserInfo(AppUtil.userInfo)
            LiveEventBus.get<Boolean>("UPDATE_USERINFO").post(true)
            (callback as () -> Unit).invoke()
        }
        1 -> {
            var result = data as LoginData
            val message = "CameraLowLevelViewModel - " + "refreshToken, result $result"
            c_2.b()
            c_2.a_4.C(4, message)
            AppUtil.setLoginData(result)
            (callback as CameraLowLevelViewModel).reqLogin()
        }
        else -> {
            AppUtil.setUserInfo(AppUtils.decryptUserData(((data as BaseResponse<*>).data as UserData?)))
            LiveEventBus.get<Boolean>("UPDATE_USERINFO").post(true)
            (callback as () -> Unit).invoke()
            // The dialog closes only after the callback has returned.
            LoadingDialog.loadingDialog?.dismiss()
            LoadingDialog.loadingDialog = null
            SSEConnector.startLoginSseConnection()
        }
    }
}
