/*
 * Runs the activity's delayVoid demo on a dedicated pool with one core thread, switching there
 * with withContext and shutting the pool down afterwards.
 */
package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity
import im.e2_2
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

class ThreadPoolDemo(val activity: LorsaNorActivity) {
        suspend fun CoroutineScope.invoke() {
            // 单线程调度器,执行完毕后关闭
            val loopCount = AtomicInteger()
            val singleThreadExecutor = Executors.newScheduledThreadPool(
                1,
                e2_2(loopCount)
            )
            val dispatcher = singleThreadExecutor.asCoroutineDispatcher()
            try {
                withContext(dispatcher) {
                    activity.delayVoid("useNewSingleThreadContext")
                }
            } finally {
                // In finally, so the executor shuts down even when the block throws or the
                // coroutine is cancelled; otherwise its thread would outlive the call.
                dispatcher.close()
            }
        }
}
