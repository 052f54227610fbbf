/*
 * Sends text naming the failed email login request and the view model's exception to c_2.a_4.C
 * with 6; EmailLoginErrorLambda runs it as a coroutine block and ignores its scope.
 */
package app.camera.account

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.text.StringUtils
import com.bumptech.glide.c_2

fun LoginViewModel.emailLoginError() {
    c_2.a_4.C(6, StringUtils.concat("CameraEmailLoginViewModel", " - ", "requestEmailLogin error $exception"))
}

class EmailLoginErrorLambda(private val viewModel: LoginViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.emailLoginError()
}
