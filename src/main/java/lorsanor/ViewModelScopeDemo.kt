/*
 * Awaits the activity's delayVoid demo under the viewModelScope label, then returns.
 */
package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity
import kotlinx.coroutines.CoroutineScope

class ViewModelScopeDemo(val activity: LorsaNorActivity) {
    suspend fun CoroutineScope.invoke() {
        activity.delayVoid("viewModelScope")
    }
}
