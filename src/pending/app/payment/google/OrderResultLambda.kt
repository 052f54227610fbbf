package app.payment.google

import com.brabemex.lib_base.network.BaseResponse
import app.viewmodel.refreshLogin
import kotlinx.coroutines.CoroutineScope

/**
 * 通知谷歌支付成功后续操作
 */
class OrderResultLambda(
    private val callback: () -> Unit,
    private val viewModel: CameraLowLevelViewModel
) {
    /**
     * The callback runs before the login refresh. The response itself is not read.
     */
    suspend operator fun invoke(viewModelScope: CoroutineScope, response: BaseResponse) {
        callback()
        viewModel.refreshLogin(true)
    }
}
