/*
 * Runs the caller's callback first and then asks the view model to refresh login with true,
 * whatever the response contains.
 */
package app.payment.google

import com.brabemex.lib_base.network.BaseResponse
import app.camera.login.CameraLowLevelViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineScope

/**
 * 通知谷歌支付成功后续操作
 */
class OrderResultLambda(
    private val callback: () -> Unit,
    private val viewModel: CameraLowLevelViewModel
) : suspend (BaseResponse<*>) -> Unit {
    /**
     * The one-argument form that the function type requires forwards to the scoped form inside
     * coroutineScope.
     */
    override suspend fun invoke(response: BaseResponse<*>) = coroutineScope { invoke(this, response) }

    suspend operator fun invoke(viewModelScope: CoroutineScope, response: BaseResponse<*>) {
        callback()
        viewModel.refreshLogin(true)
    }
}
