/*
 * Dispatches a successful server response to one flow chosen by an integer mode, and casts payload
 * and owner to the types that flow needs. Mode 0 finishes a Google guest restore and mode 1
 * follows a PayPal capture. Modes 2 and 3 deliver mall items, and mode 4 or any other value
 * completes email login or registration. Because the casts are not checked against the mode, each
 * caller must pair a mode with matching payload and owner types, or invoke throws. The class is
 * itself a suspend function type, so it can be passed wherever a response handler is expected.
 */
package app.payment.google

import app.camera.account.CameraEmailRegisterViewModel
import app.camera.account.LoginViewModel
import app.camera.login.CameraLowLevelViewModel
import app.pay.PayViewModel
import app.camera.paramadjust.ParamAdjustAction
import app.util4.AppUtil
import com.brabemex.lib_base.data.LoginData
import com.brabemex.lib_base.network.BaseResponse
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import payment.PayPalViewModel
import kotlin.coroutines.Continuation

/**
 * Handles a successful response; [mode] selects the flow that [payload] and [owner] belong to.
 */
class PayResponseHandler(
    private val mode: Int,
    private val payload: Any?,
    private val owner: Any?,
) : suspend (BaseResponse<*>) -> Unit {
    /**
     * PayPal capture form: mode 1 with the payload "capture", which appears only in the log line.
     */
    constructor(viewModel: PayPalViewModel) : this(1, "capture", viewModel)

    /**
     * The continuation is dropped, so this behaves the same as the one-argument form.
     */
    constructor(viewModel: PayPalViewModel, completion: Continuation<*>?) : this(viewModel)

    /** The callers' form: what the flow acts on, what it hands on, (unused) continuation, mode. */
    constructor(owner: Any?, payload: Any?, completion: Continuation<*>?, mode: Int) : this(mode, payload, owner)

    override suspend operator fun invoke(response: BaseResponse<*>) {
        when (mode) {
            // Mode 0: payload is the order id and owner is the GooglePayViewModel. After the guest
            // login is stored, it posts ParamAdjustAction with mode 6 and that order id.
            0 -> {
                AppUtil.logInfo("GooglePayViewModel", "restoreGooglePay loginWithGuest: $response")
                AppUtil.setLoginData(response.data as LoginData)
                AppUtil.logInfo(
                    "GooglePayViewModel",
                    "restoreGooglePay refresh_token ***"
                )
                val orderId = payload as String
                val viewModel = owner as GooglePayViewModel
                viewModel.post(ParamAdjustAction(6, viewModel, orderId))
            }
            // Mode 1: owner is the PayPalViewModel, and the logged order id is always empty here.
            1 -> {
                val orderId = ""
                val line = "$TAG - " + "reqPayPalAuthorize $payload success , order_id = $orderId"
                c_2.b()
                c_2.a_4.C(4, line)
                val viewModel = owner as PayPalViewModel
                viewModel.apply {
                    // If stored login data and user info both exist, the existing login is
                    // refreshed. Otherwise a new login starts through reqLogin.
                    if (null != AppUtil.getLoginData() && null != AppUtil.getUserInfo()) {
                        CameraLowLevelViewModel.refreshLogin(viewModel, true)
                    } else {
                        reqLogin()
                    }
                }
            }
            2 -> {
                // Mode 2: the item list is cached on the PayPalViewModel before the payload
                // callback is invoked with that same list.
                val cloudItems = response.data as List<MallCloudItem>
                val line = "$TAG - " + "reqPayPalPayInfo success , size = ${cloudItems.size}"
                c_2.b()
                c_2.a_4.C(3, line)
                val viewModel = owner as PayPalViewModel
                viewModel.items = cloudItems
                (payload as (List<MallCloudItem>) -> Unit).invoke(cloudItems)
            }
            3 -> {
                val line = "NOTAG - " + "12313123$response"
                c_2.b()
                c_2.a_4.C(3, line)
                // Mode 3 follows the same pattern with PayViewModel.cachedItems. The generic casts
                // are unchecked, so a wrong element type only fails when an element is read.
                val cloudItems = response.data as MutableList<MallCloudItem>
                val viewModel = owner as PayViewModel
                viewModel.cachedItems = cloudItems
                (payload as (MutableList<MallCloudItem>) -> Unit).invoke(cloudItems)
            }
            4 -> {
                AppUtil.logInfo(
                    "CameraEmailLoginViewModel",
                    "requestEmailLogin back ${response.success} ${response.code} ${response.message} ${response.data}"
                )
                // Mode 4: owner is the screen's result callback and payload is the LoginViewModel.
                // The callback gets success and code before the login data is stored, so it runs
                // even if the data cast below throws.
                val viewModel = owner as (Boolean, String?) -> Unit
                viewModel.invoke(response.success, response.code)
                AppUtil.setLoginData(response.data as LoginData)
                MMKV.defaultMMKV().j("key_current_client_id", "YOUR_GOOGLE_CLIENT_ID")
                MMKV.defaultMMKV().j("key_current_client_secret", "YOUR_GOOGLE_CLIENT_SECRET")
                AppUtil.logDebug(
                    "CameraEmailLoginViewModel",
                    "loginWithEmail result ***"
                )
                // Posts true on the CAMERA_EMAIL_LOGIN event channel before the LoginViewModel
                // finishes its login.
                LiveEventBus.get<Boolean>("CAMERA_EMAIL_LOGIN").post(true)
                val viewModel2 = payload as LoginViewModel
                viewModel2.onLoginSuccess()
            }
            else -> {
                // Any other mode is the registration twin of mode 4, with payload cast to
                // CameraEmailRegisterViewModel instead.
                AppUtil.logInfo(
                    "CameraEmailRegisterViewModel",
                    "requestEmailVerify back ${response.success} ${response.code} ${response.message} ${response.data}"
                )
                val viewModel = owner as (Boolean, String?) -> Unit
                viewModel.invoke(response.success, response.code)
                AppUtil.setLoginData(response.data as LoginData)
                MMKV.defaultMMKV().j("key_current_client_id", "YOUR_GOOGLE_CLIENT_ID")
                MMKV.defaultMMKV().j("key_current_client_secret", "YOUR_GOOGLE_CLIENT_SECRET")
                AppUtil.logDebug(
                    "CameraEmailRegisterViewModel",
                    "loginWithEmail result ***"
                )
                LiveEventBus.get<Boolean>("CAMERA_EMAIL_LOGIN").post(true)
                val viewModel2 = payload as CameraEmailRegisterViewModel
                viewModel2.onLoginSuccess()
            }
        }
    }

    companion object {
        const val TAG = "PayPalViewModel"
    }
}

/** The email screens' success step in the callers' argument order: (callback, view model, mode). */
fun payResponseHandler(callback: Function2<*, *, *>, viewModel: Any?, mode: Int): PayResponseHandler =
    PayResponseHandler(mode, viewModel, callback)
