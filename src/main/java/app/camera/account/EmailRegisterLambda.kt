/*
 * Registers an account by email through DataRepository, then hands the outcome to two
 * emailResponseLambda handlers built from the same AuthCallback with 1 and 2. The class stores the
 * arguments and forwards them when run as a coroutine block, and its language field fills the
 * verify slot.
 */
package app.camera.account

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.emailauth.ui.AuthCallback
import com.valmevik.camera.network.DataRepository
import responses.handleResponse

suspend fun emailRegister(viewModel: CameraEmailRegisterViewModel, mail: String, pass: String, verify: String, callback: AuthCallback){
    var result = DataRepository.registerWithEmail("", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", mail, pass, verify)
    result.handleResponse(emailResponseLambda(callback, 1), emailResponseLambda(callback, 2))
}

class EmailRegisterLambda(
    private val viewModel: CameraEmailRegisterViewModel, private val mail: String, private val pass: String,
    private val language: String, private val callback: AuthCallback, completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = emailRegister(viewModel, mail, pass, language, callback)
}
