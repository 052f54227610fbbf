/*
 * Requests PayPal order info for one SKU on behalf of the logged-in user, logging the SKU first;
 * handleResult routes a success to an EmptyMapHolder and a failure to a ResponseErrorLambda.
 */
package payment

import android.content.Context
import app.payment.google.ResponseErrorLambda
import com.brabemex.lib_base.data.LoginContent
import com.bumptech.glide.ImageUtils
import com.valmevik.camera.network.DataRepository
import flow.EmptyMapHolder
import app.camera.network.handleResult
import app.util4.AppUtil

class PayPalNormalOrderAction(private val sku: String, private val viewModel: PayPalViewModel, private val context: Context) {

    suspend operator fun invoke() {

        val message = "PayPalViewModel - reqPayPalNormal sku $sku uuid ${AppUtil.uuid}"
        ImageUtils.ensureInit()
        ImageUtils.logger.log(4, message)

        // The request sends the login uid, not the logged AppUtil.uuid; it is empty if there is no
        // login value, and a non-null value of another type throws on the cast.
        val uuid = (AppUtil.loginHolder?.value as LoginContent?)?.uid ?: ""
        DataRepository.payPalPayNormalOrderInfo(sku, uuid)
            .handleResult(
                EmptyMapHolder(context, null, viewModel),
                ResponseErrorLambda(3, null, 5)
            )
    }

}
