/*
 * A suspend lambda over a coroutine scope that, when invoked, passes the held activity to j_2.q
 * and does not use the scope.
 */
package app.filter2

import android.app.Activity
import com.google.android.gms.internal.play_billing.j_2
import kotlinx.coroutines.CoroutineScope

class BillingConnectLambda(private val activity: Activity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        j_2.q(this.activity)
    }
}
