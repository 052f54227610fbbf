/*
 * Sends content through DataRepository.changeUserInfo; the first handler runs loginResult mode 0
 * with that same content, the second runs errorResult.
 */
package app.camera.account

import com.valmevik.camera.network.DataRepository
import responses.handleResponse

suspend fun changeUserInfo(viewModel: CameraUserViewModel, content: String, xConnection: () -> Unit) {
    var result = DataRepository.changeUserInfo(content)
    result.handleResponse({ loginResult(0, content, xConnection) }, ::errorResult)
}
