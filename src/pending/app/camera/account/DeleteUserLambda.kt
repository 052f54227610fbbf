package app.camera.account

import app.camera.network.handleResult
import app.util4.AppUtil
import com.valmevik.camera.network.DataRepository

class DeleteUserLambda(private val viewModel: CameraUserViewModel) {
    /**
     * Sends the delete-user request; both result branches take no further action.
     */
    suspend fun invoke() {
        val resp = DataRepository.deleteUser("", AppUtil.emptySuffix)
        resp.handleResult(
            {
            },
            {
            }
        )
    }
}
