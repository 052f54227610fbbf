/*
 * Handles a failed response: it closes any shared loading dialog, shows a failure toast only for
 * the code invalid_username__exist, and logs every code.
 */
package app.camera.account

import app.camera.layout2.LoadingDialog
import app.text.StringUtils
import app.util4.ToastUtils
import app.viewutil.ViewUtils
import com.brabemex.lib_base.network.BaseResponse
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.valmevik.lib_base.R

suspend fun errorResult(response: BaseResponse<*>){
    LoadingDialog.loadingDialog?.dismiss()
    // Clearing the shared reference keeps later callers from dismissing the same dialog again.
    LoadingDialog.loadingDialog = null
    if(response.code == "invalid_username__exist"){
        ToastUtils.showToast(R.drawable.icon_progress_fail, ViewUtils.getString(com.valmevik.camera.R.string.invalid_username__exist))
    }
    c_2.a_4.C(6, t6_2.h("NOTAG - ", StringUtils.appendArgumentLogged("EOF : ", "错误：" + response.code)))
}
