/*
 * Asks DataRepository to send a reset-password email for the given address and verifyType, then
 * reports through callback: true with a localized success text, or false with the message from the
 * failing response.
 */
package app.camera.account

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.camera.network.handleResult
import app.camera.network.msg
import app.viewutil.ViewUtils
import com.valmevik.camera.R
import com.valmevik.camera.network.DataRepository

class ResetPasswordEmailLambda(
    private val viewModel: ResetPasswordViewModel,
    private val email: String,
    private val verifyType: String,
    private val callback: (Boolean, String?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * This extra constructor drops the completion argument; the scope passed to invoke is ignored
     * too.
     */
    constructor(viewModel: ResetPasswordViewModel, email: String, verifyType: String, callback: (Boolean, String?) -> Unit, completion: Continuation<*>?) : this(viewModel, email, verifyType, callback)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
        val resp = DataRepository.resetPasswordForEmail(email, verifyType)
        resp.handleResult(
            {
                // The success text comes from string resources, so it follows the device locale.
                callback(true, ViewUtils.getString(R.string.requesting_verify_success))
            },
            { response ->
                callback(false, response.msg)
            }
        )
    }
}
