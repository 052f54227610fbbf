/*
 * Passes a fixed text naming the reset-password email request and the view model's exception, read
 * at invoke time, to c_2.a_4.C with 6.
 */
package app.camera.account

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import com.bumptech.glide.c_2

/**
 * The constructor's completion and the scope given to invoke are both ignored.
 */
class ResetPasswordEmailErrorLambda(
    private val viewModel: ResetPasswordViewModel
) : suspend (CoroutineScope) -> Unit {
    constructor(viewModel: ResetPasswordViewModel, completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
        c_2.a_4.C(6, "CameraEmailRegisterViewModel - requestEmailResetPassword error ${viewModel.exception}")
    }
}
