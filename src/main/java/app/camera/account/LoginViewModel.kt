package app.camera.account

import androidx.lifecycle.MutableLiveData
import app.camera.network.handleResult
import app.ui.base.ErrorViewModel
import app.util4.AppUtil
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import com.valmevik.camera.network.DataRepository
import com.valmevik.camera.network.SSEConnector
import kotlinx.coroutines.Job
import sm.launchRequest
import user.AppUtils

/**
 * The email login screen. [policyChecked] is the agreement box (the click listeners read it as
 * [agreeState]).
 */
class LoginViewModel : ErrorViewModel() {
    val policyChecked = MutableLiveData<Boolean>()
    val agreeState: MutableLiveData<Boolean>
        get() = policyChecked

    /** After the login data is stored: loads the user's info. */
    fun onLoginSuccess() {
        reqLogin()
    }

    /** Makes sure AppUtil.emptySuffix holds this install's device id (kept in MMKV). */
    fun refreshDeviceId() = app.camera.login.CameraLowLevelViewModel.refreshDeviceId()

    /** Loads the user's info with the stored login, saves it and announces UPDATE_USERINFO. */
    fun reqLogin(): Job = launchRequest(this, {
        DataRepository.loginUserInfo(AppUtil.emptySuffix, "").handleResult({
            AppUtil.setUserInfo(AppUtils.decryptUserData(it.data))
            LiveEventBus.get<Boolean>("UPDATE_USERINFO").post(true)
            SSEConnector.startLoginSseConnection()
        }, {
            c_2.a_4.C(6, "LoginViewModel - loginUserInfo error ${it.code}")
        })
    }, {}, {})
}
