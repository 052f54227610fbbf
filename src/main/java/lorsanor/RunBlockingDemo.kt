/*
 * Awaits the activity's delayStringResult demo labelled useRunBlocking, then logs a fixed message
 * marking the end of the runBlocking block's inner work.
 */
package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity
import com.bumptech.glide.c_2
import kotlinx.coroutines.CoroutineScope

class RunBlockingDemo(val activity: LorsaNorActivity) {
    suspend fun CoroutineScope.invoke() {
        activity.delayStringResult("useRunBlocking")
        // 以调试级别输出带页面前缀的日志
        val message = StringBuilder().append("LorsaNorActivity").append(" - ")
            .append("runBlocking-内部-结束").toString()
        c_2.b()
        c_2.a_4.C(3, message)
    }

}
