/*
 * Runs after a guest login succeeds. It drops accountId from the GOOGLE_DOMAIN store if the key is
 * there and saves the response data as the current login. It then posts NotifyGooglePayAction, so
 * the view model continues with the same ids and callback.
 */
package app.payment.google

import app.util4.AppUtil
import com.brabemex.lib_base.data.LoginData
import com.brabemex.lib_base.network.BaseResponse
import com.bumptech.glide.c_2
import com.tencent.mmkv.MMKV

class NotifyGooglePayInfo(
    private val accountId: String,
    private val orderId: String,
    private val token: String,
    private val viewModel: GooglePayViewModel,
    private val callback: () -> Unit,
) {
    suspend operator fun invoke(it: BaseResponse<*>) {
        MMKV.mmkvWithID("GOOGLE_DOMAIN").a()?.let { tokens ->
            if (tokens.contains(accountId)) {
                MMKV.mmkvWithID("GOOGLE_DOMAIN").remove(accountId)
            }
        }
        // The cast throws if data is null or not LoginData, so the action below is not posted in
        // that case.
        AppUtil.setLoginData(it.data as LoginData)
        val line = "$TAG - " + "notifyGooglePayInfo ***"
        c_2.b()
        c_2.a_4.C(3, line)
        viewModel.post(NotifyGooglePayAction(viewModel, accountId, orderId, token, callback))
    }

    companion object {
        const val TAG = "GooglePayViewModel"
    }
}
