/*
 * Verifies an email account through DataRepository and sends the outcome to two handlers:
 * payResponseHandler built with callback, viewModel and 5, and emailResponseLambda with callback
 * and 3. The class keeps mail, pass, code and callback, and passes code as the verify argument
 * when invoked.
 */
package app.camera.account

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.payment.google.payResponseHandler
import app.emailauth.ui.AuthCallback
import com.valmevik.camera.network.DataRepository
import responses.handleResponse

suspend fun emailVerify(viewModel: CameraEmailRegisterViewModel, mail: String, pass: String, verify: String, callback: AuthCallback){
    var result = DataRepository.verifyWithEmail("", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", mail, pass, verify)
    result.handleResponse(payResponseHandler(callback, viewModel, 5), emailResponseLambda(callback, 3))
}

class EmailVerifyLambda(
    private val viewModel: CameraEmailRegisterViewModel, private val mail: String, private val pass: String,
    private val code: String, private val callback: AuthCallback, completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = emailVerify(viewModel, mail, pass, code, callback)
}
