package app.timeout

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.c_2
import com.android.billingclient.api.k_2
import com.google.android.gms.internal.play_billing.k3_2
import com.google.android.gms.internal.play_billing.y_2

/** Runs when a billing query got no answer in time: logs it and answers the listener with nothing. */
class QueryTimeoutTask(
    private val id: Int,
    private val client: c_2,
    private val listener: k_2
) : Runnable {
    override fun run() {
        val result = c_2.result(BillingClient.BillingResponseCode.SERVICE_TIMEOUT)
        client.y(id, result, k3_2.EXECUTE_ASYNC_TIMEOUT)
        listener.f(result, y_2.e)
    }
}
