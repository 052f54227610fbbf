/*
 * Waits delayMillis, then posts 0 to the status of the given CameraEmailRegisterViewModel, as its
 * setFinishStatus does.
 */
package app.camera.account

import kotlinx.coroutines.delay

class SetFinishStatusDelayLambda(
    private val delayMillis: Long,
    private val viewModel: CameraEmailRegisterViewModel,
) {
    suspend fun invoke() {
        delay(delayMillis)
        viewModel.status.postValue(0)
    }
}
