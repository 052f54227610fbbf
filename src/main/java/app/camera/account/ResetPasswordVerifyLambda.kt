/*
 * Submits the email, verification code and new password to DataRepository.resetPasswordVerify,
 * then calls callback with true and the reset-success string on success, or false and the failing
 * response's msg.
 */
package app.camera.account

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.camera.network.handleResult
import app.camera.network.msg
import app.viewutil.ViewUtils
import com.valmevik.camera.R
import com.valmevik.camera.network.DataRepository

class ResetPasswordVerifyLambda(
    private val viewModel: ResetPasswordViewModel,
    private val email: String,
    private val code: String,
    private val password: String,
    private val callback: (Boolean, String?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion argument is dropped, as is the scope given to invoke.
     */
    constructor(viewModel: ResetPasswordViewModel, email: String, code: String, password: String, callback: (Boolean, String?) -> Unit, completion: Continuation<*>?) : this(viewModel, email, code, password, callback)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
        // The password goes to the repository exactly as given; this class does no checks on it.
        val resp = DataRepository.resetPasswordVerify(email, code, password)
        resp.handleResult(
            {
                callback(true, ViewUtils.getString(R.string.reset_password_success))
            },
            { response ->
                callback(false, response.msg)
            }
        )
    }
}
