/*
 * Handles a server response according to a kind number fixed at construction. Kinds 0 to 8 only
 * log the code or message. Kinds 9 and 10 also show a toast and close the shared loading dialog.
 * Kind 11 decodes user data, posts UPDATE_USERINFO and starts the login SSE connection. Any other
 * kind logs and closes the dialog.
 */
package app.payment.google

import android.widget.Toast
import app.camera.layout2.LoadingDialog
import app.util4.AppUtil
import user.AppUtils
import com.brabemex.lib_base.base.BaseApp
import com.brabemex.lib_base.data.UserData
import com.brabemex.lib_base.network.BaseResponse
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.network.SSEConnector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.Continuation

class ResponseErrorLambda(
    private val classifies: Int
) : suspend (BaseResponse<*>) -> Unit {
    /** The callers' form: (arity, unused continuation, classifies). */
    constructor(arity: Int, completion: Continuation<*>?, classifies: Int) : this(classifies)

    override suspend fun invoke(response: BaseResponse<*>) = coroutineScope { invoke(this, response) }

    /**
     * Holds the last response handled; each invoke overwrites it.
     */
    private var response: BaseResponse<*>? = null
    suspend operator fun invoke(viewModelScope: CoroutineScope, response: BaseResponse<*>) {
        this.response = response
        when (classifies) {
            9 -> {
                val context = BaseApp.appHolder.context
                // Kind 9 shows the response code as the toast text, while kind 10 shows the
                // message, or an empty string when the message is null.
                Toast.makeText(context.applicationContext, response.code, Toast.LENGTH_SHORT).show()
                LoadingDialog.loadingDialog?.dismiss()
                // Clearing the shared reference after dismiss keeps a later handler from
                // dismissing the same dialog again.
                LoadingDialog.loadingDialog = null
                c_2.b()
                c_2.a_4.C(3, "CameraLowLevelViewModel - loginWithApple error ${response.code}")
            }

            10 -> {
                val context = BaseApp.appHolder.context
                Toast.makeText(
                    context.applicationContext,
                    response.message ?: "",
                    Toast.LENGTH_SHORT
                ).show()
                LoadingDialog.loadingDialog?.dismiss()
                LoadingDialog.loadingDialog = null
                c_2.b()
                c_2.a_4.C(3, "CameraLowLevelViewModel - loginWithGoogle error ${response.code}")
            }

            11 -> {
                // The data is cast to UserData, so data of another type, or null, throws here
                // before the event is posted or the SSE connection starts.
                AppUtil.userInfo = AppUtils.decryptUserData(response.data as UserData)
                c_2.b()
                c_2.a_4.C(3, "CameraLowLevelViewModel - loginUserInfo callback ${AppUtil.userInfo?.data}")
                // Posting only after AppUtil.userInfo is set means observers of UPDATE_USERINFO
                // read the new user data.
                LiveEventBus.get<Boolean>("UPDATE_USERINFO").post(true)
                LoadingDialog.loadingDialog?.dismiss()
                LoadingDialog.loadingDialog = null
                SSEConnector.startLoginSseConnection()
            }

            8 -> {
                // Kinds 8 down to 0 each write a single line at level 6 and touch no UI. Kinds 4
                // and 5 share the same text, as do 0 and 1.
                c_2.a_4.C(6, "NOTAG - EOF : 错误：${response.code}")
            }

            7 -> {
                c_2.a_4.C(6, "WxViewModel - reqAliPayReq2 error , msg = ${response.message}")
            }

            6 -> {
                c_2.a_4.C(6, "PayPalViewModel - reqPayPalPayInfo error , msg = ${response.message}")
            }

            5 -> {
                c_2.a_4.C(6, "PayPalViewModel - reqPayPalNormalOrderInfo error , msg = ${response.message}")
            }

            4 -> {
                c_2.a_4.C(6, "PayPalViewModel - reqPayPalNormalOrderInfo error , msg = ${response.message}")
            }

            3 -> {
                c_2.a_4.C(6, "GooglePayViewModel - restoreGoogle 错误：${response.code}")
            }

            2 -> {
                c_2.a_4.C(6, "GooglePayViewModel - reqLogin 错误：${response.code}")
            }

            1 -> {
                c_2.a_4.C(6, "GooglePayViewModel - notifyGooglePayInfo 错误 ${response.code}")
            }

            0 -> {
                c_2.a_4.C(6, "GooglePayViewModel - notifyGooglePayInfo 错误 ${response.code}")
            }

            else -> {
                // Any unlisted kind, whether negative or above 11, logs a loginWithWx error and
                // closes the loading dialog.
                c_2.b()
                c_2.a_4.C(3, "CameraLowLevelViewModel - loginWithWx error ${response.code}")
                LoadingDialog.loadingDialog?.dismiss()
                LoadingDialog.loadingDialog = null
            }
        }
    }
}
