package app.camera.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.ErrorViewModel
import app.util4.AppUtil
import com.bumptech.glide.c_2
import com.brabemex.lib_base.data.LoginData
import com.brabemex.lib_base.network.BaseResponse
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import com.valmevik.camera.network.DataRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The activity-scoped view model under the camera, preview and account screens: display rotation
 * changes, and the stored login (token refresh, user info, third-party sign-in). Failures are
 * published on [exception].
 */
open class CameraLowLevelViewModel : ErrorViewModel() {

    /** Set by the orientation listener to (surface rotation, new rotation) on each applied change. */
    val rotationChangedEvent = MutableLiveData<Any?>()

    /** Runs [block] in this view model's scope; failures go to [exception]. */
    fun launchInScope(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch {
        try {
            block()
        } catch (e: Throwable) {
            c_2.a_4.C(6, "$TAG - launchInScope error ${e.message}")
            exception.postValue(e)
        }
    }

    /** Queues [action] to run in this view model's scope. */
    fun post(action: () -> Any?): Job = launchInScope { action() }

    /**
     * Refreshes the access token with the stored refresh token, then reloads the user info. With
     * [force] false nothing happens while no login is stored.
     */
    fun refreshLogin(force: Boolean): Job = launchInScope {
        refreshDeviceId()
        val login = AppUtil.getLoginData()
        if (login == null) {
            if (force) c_2.a_4.C(4, "$TAG - refreshLogin, no stored login")
            return@launchInScope
        }
        val result = DataRepository.refreshTokenV2(
            AppUtil.emptySuffix, clientId(), clientSecret(), login.refresh_token
        )
        c_2.a_4.C(4, "$TAG - refreshToken, result $result")
        AppUtil.setLoginData(result)
        reqLogin()
    }

    /** Loads the user's info with the stored login and announces UPDATE_USERINFO. */
    fun reqLogin(): Job = launchInScope {
        val response = DataRepository.loginUserInfo(AppUtil.emptySuffix, "")
        if (response.success) {
            AppUtil.setUserInfo(user.AppUtils.decryptUserData(response.data))
            LiveEventBus.get<Boolean>("UPDATE_USERINFO").post(true)
        } else {
            c_2.a_4.C(6, "$TAG - loginUserInfo error ${response.code}")
        }
    }

    /** Sign in with Apple: the authorization code and id token from the web flow. */
    suspend fun loginWithApple(code: String?, token: String?, fullName: String?) {
        refreshDeviceId()
        val response = DataRepository.loginWithAppleV2(
            AppUtil.emptySuffix, clientId(), clientSecret(), code ?: "", token, fullName, null
        )
        onLogin(response, "loginWithApple")
    }

    /** Google sign-in: the server auth code and id token of the account the sign-in screen returned. */
    suspend fun loginWithGoogle(code: String?, token: String?, fullName: String?, email: String?) {
        refreshDeviceId()
        val response = DataRepository.loginWithGoogleV2(
            AppUtil.emptySuffix, clientId(), clientSecret(), code ?: "", token, fullName, email
        )
        onLogin(response, "loginWithGoogle")
    }

    /** WeChat sign-in with the code the WeChat entry activity received. */
    suspend fun loginWithWx(code: String) {
        refreshDeviceId()
        val response = DataRepository.loginWithWxV2(AppUtil.emptySuffix, clientId(), clientSecret(), code, APP_NAME)
        onLogin(response, "loginWithWx")
    }

    private suspend fun onLogin(response: BaseResponse<LoginData>, what: String) {
        val data = response.data
        if (response.success && data != null) {
            AppUtil.setLoginData(data)
            reqLogin().join()
        } else {
            c_2.a_4.C(3, "$TAG - $what error ${response.code}")
            exception.postValue(IllegalStateException("$what failed: ${response.code} ${response.message ?: ""}"))
        }
    }

    companion object {
        private const val TAG = "CameraLowLevelViewModel"
        private const val APP_NAME = "valmevik"

        private fun clientId(): String = MMKV.defaultMMKV().decodeString("key_current_client_id", "") ?: ""

        private fun clientSecret(): String = MMKV.defaultMMKV().decodeString("key_current_client_secret", "") ?: ""

        /** Makes sure AppUtil.emptySuffix holds this install's device id (kept in MMKV). */
        @JvmStatic
        fun refreshDeviceId() {
            if (AppUtil.emptySuffix.isNotEmpty()) return
            val mmkv = MMKV.mmkvWithID("DOMAIN_CAMERA_CONFIG")
            var id = mmkv.decodeString("key_device_id", "") ?: ""
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString()
                mmkv.encode("key_device_id", id)
            }
            AppUtil.emptySuffix = id
        }

        @JvmStatic
        fun refreshLogin(viewModel: CameraLowLevelViewModel, force: Boolean): Job = viewModel.refreshLogin(force)
    }
}
