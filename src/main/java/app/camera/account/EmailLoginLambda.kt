/*
 * Runs an email login for LoginViewModel: it refreshes the device id, sends the credentials
 * through DataRepository.loginWithEmailV2, then gives the response to handleResponse with a
 * PayResponseHandler and a fallback that calls emailLoginFailed. Both report through the same
 * (Boolean, String) callback. EmailLoginLambda runs this as a coroutine block.
 */
package app.camera.account

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.payment.google.PayResponseHandler
import app.util4.AppUtil
import com.valmevik.camera.network.DataRepository
import responses.handleResponse

suspend fun LoginViewModel.emailLogin(email: String, password: String, callback: Function2<Boolean, String, Unit>) {
    refreshDeviceId()
    val emptySuffix = AppUtil.emptySuffix
    val response = DataRepository.loginWithEmailV2(emptySuffix, "", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", email, password)
    val handler = PayResponseHandler(callback, this, null, 4)
    response.handleResponse(handler, ) {
        emailLoginFailed(it, callback)
    }
}

class EmailLoginLambda(
    private val viewModel: LoginViewModel, private val email: String, private val password: String,
    private val callback: Function2<*, *, *>, completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The cast is unchecked, so a callback with other parameter types is accepted here and fails
     * only when it is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.emailLogin(email, password, callback as Function2<Boolean, String, Unit>)
}
