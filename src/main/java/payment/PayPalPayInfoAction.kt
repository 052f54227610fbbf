package payment

import app.payment.google.PayResponseHandler
import app.payment.google.ResponseErrorLambda
import com.valmevik.camera.network.DataRepository
import app.photoedit.UiUpdateCallback
import app.camera.network.handleResult

class PayPalPayInfoAction(
    private val viewModel: PayPalViewModel,
    private val data: UiUpdateCallback<*, *>
    ) {

    suspend operator fun invoke() {
        // Requests pay info for the fixed "valmevik" key; PayResponseHandler also receives the UI
        // callback.
        DataRepository.payPalPayInfo("valmevik")
            .handleResult(PayResponseHandler(viewModel, data, null, 2), ResponseErrorLambda(3, null, 6))
    }

}
