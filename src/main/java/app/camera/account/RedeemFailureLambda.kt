/*
 * Hides the loading dialog, shows the invalid-code toast with the fail icon, then passes the
 * response code to c_2.a_4.C.
 */
package app.camera.account

import app.camera.layout2.LoadingDialog
import app.viewutil.ViewUtils
import app.util4.ToastUtils
import com.brabemex.lib_base.network.BaseResponse
import com.bumptech.glide.c_2
import com.valmevik.lib_base.R

class RedeemFailureLambda {
    /**
     * Must be set before invoke; if it is unset, the last line throws after the dialog and toast
     * steps have already run.
     */
    lateinit var response: BaseResponse<*>
    suspend fun invoke() {
        // 隐藏加载框
        LoadingDialog.loadingDialog?.dismiss()
        LoadingDialog.loadingDialog = null
        val errorMsg = ViewUtils.getString(com.valmevik.camera.R.string.redemption_code_invalid)
        ToastUtils.showToast(R.drawable.icon_progress_fail, errorMsg)
        c_2.a_4.C(6, "NOTAG - EOF : 错误：${response.code}")
    }
}
