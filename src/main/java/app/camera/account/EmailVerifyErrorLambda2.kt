/*
 * Passes a fixed text plus the view model's exception to c_2.a_4.C with 6; the exception is read
 * when invoke runs, not at construction.
 */
package app.camera.account

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import com.bumptech.glide.c_2

/**
 * The completion and scope arguments are dropped; only the view model is kept.
 */
class EmailVerifyErrorLambda2(
    private val viewModel: ResetPasswordViewModel
) : suspend (CoroutineScope) -> Unit {
    constructor(viewModel: ResetPasswordViewModel, completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
        c_2.a_4.C(6, "CameraEmailRegisterViewModel - requestEmailVerify error ${viewModel.exception}")
    }
}
