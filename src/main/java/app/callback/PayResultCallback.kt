package app.callback

import app.camera.login.CameraLowLevelViewModel
import com.bumptech.glide.c_2

/**
 * Result of the Alipay pay task for [sku] (the SDK's result map). Alipay's "9000" only says the
 * app finished paying; the membership comes from the server, so success just reloads the login
 * and user info. Any other status (6001 cancelled, 4000 failed, ...) leaves everything as it was.
 * [id] is the minified lambda's case.
 */
class PayResultCallback(
    private val id: Int,
    private val sku: String,
    private val viewModel: CameraLowLevelViewModel
) : (Map<String, String>) -> Unit {
    override fun invoke(result: Map<String, String>) {
        val status = result["resultStatus"]
        c_2.a_4.C(4, "WxViewModel - reqAliPayReq2 result sku $sku status $status")
        if (status == "9000") {
            viewModel.refreshLogin(true)
        }
    }
}
