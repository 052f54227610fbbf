package app.camera.account

import app.camera.network.handleResult
import app.viewutil.ViewUtils
import com.valmevik.camera.R
import com.valmevik.camera.network.DataRepository

class ResetPasswordEmailLambda(
    private val viewModel: ResetPasswordViewModel,
    private val email: String,
    private val verifyType: String,
    private val callback: (Boolean, String?) -> Unit
) {
    /**
     * Calls back true with a localized success text, or false with the server's msg.
     */
    suspend fun invoke() {
        val resp = DataRepository.resetPasswordForEmail(email, verifyType)
        resp.handleResult(
            {
                callback(true, ViewUtils.getString(R.string.requesting_verify_success))
            },
            { response ->
                callback(false, response.msg)
            }
        )
    }
}
