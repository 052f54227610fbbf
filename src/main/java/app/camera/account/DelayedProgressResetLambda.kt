/*
 * Waits delayMillis in the calling coroutine, then posts 0 to the loading value of the given
 * ResetPasswordViewModel.
 */
package app.camera.account

import kotlinx.coroutines.delay

// 延时后将状态重置为 0
class DelayedProgressResetLambda(
    private val delayMillis: Long,
    private val viewModel: ResetPasswordViewModel
) {
    suspend fun invoke() {
        delay(delayMillis)
        viewModel.loading.postValue(0)
    }
}
