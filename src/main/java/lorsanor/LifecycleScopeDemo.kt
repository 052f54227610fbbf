/*
 * Awaits the activity's delayVoid demo under the lifecycleScope label, then returns.
 */
package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity
import kotlinx.coroutines.CoroutineScope

// 生命周期相关协程作用域
class LifecycleScopeDemo(val activity: LorsaNorActivity) {
    suspend fun CoroutineScope.invoke() {
        activity.delayVoid("lifecycleScope")
    }
}
