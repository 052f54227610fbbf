/*
 * Logs a failed email-verification request with the view model's exception, in the same form as
 * the register error log; the class runs it as a coroutine block and ignores the scope.
 */
package app.camera.account

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.text.StringUtils
import com.bumptech.glide.c_2

suspend fun emailVerifyError(viewModel: CameraEmailRegisterViewModel){
    c_2.a_4.C(6, StringUtils.concatThreeLogged("CameraEmailRegisterViewModel", " - ", "requestEmailVerify error " + viewModel.exception))
}

class EmailVerifyErrorLambda(private val viewModel: CameraEmailRegisterViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = emailVerifyError(viewModel)
}
