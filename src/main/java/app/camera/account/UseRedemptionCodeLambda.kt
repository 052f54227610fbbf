/*
 * Sends code and userId to DataRepository and routes the result: success goes to
 * RedeemSuccessLambda, failure to a new RedeemFailureLambda.
 */
package app.camera.account

import app.camera.network.handleResult
import com.valmevik.camera.network.DataRepository

class UseRedemptionCodeLambda(
    private val view: RedemptionView,
    private val code: String,
    private val userId: String,
    private val callback: () -> Unit
) {
    suspend fun invoke() {
        val result = DataRepository.useRedemptionCode(code, userId)
        // The failure handler sets response before calling invoke, as the lateinit field requires.
        result.handleResult(
            { RedeemSuccessLambda(view, callback).invoke() },
            { response -> RedeemFailureLambda().also { it.response = response }.invoke() }
        )
    }
}
