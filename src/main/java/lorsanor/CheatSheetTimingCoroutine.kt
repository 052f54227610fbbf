/*
 * Runs both cheatSheet1 helpers concurrently in the caller's scope, one on Dispatchers.Default and
 * one on Dispatchers.IO, then joins their strings. Both async blocks start before either await, so
 * their waits overlap, and the elapsed milliseconds cover the whole operation.
 */
package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class CheatSheetTimingCoroutine(private val activity:LorsaNorActivity) {
  suspend operator fun CoroutineScope.invoke(): String {
    val startTime = System.currentTimeMillis()
    com.bumptech.glide.c_2.b()
    com.bumptech.glide.c_2.a_4.C(3, "LorsaNorActivity - cheatSheet1 开始")
    val asyncDownloadImage: Deferred<String> = async(context = Dispatchers.Default) {
      CheatSheetCoroutine(activity = activity)()
    }
    
    val asyncDownloadVideo: Deferred<String> = async(Dispatchers.IO) {
      CheatSheetAltCoroutine(activity = activity)()
    }
    
    // The Default result always comes first in the string, whichever finishes first. A failure in
    // either block fails the enclosing scope.
    val result:String ="${asyncDownloadImage.await()}${asyncDownloadVideo.await()}"
    com.bumptech.glide.c_2.a_4.C(3, "LorsaNorActivity - cheatSheet1 结束 value: $result, 耗时：${System.currentTimeMillis() - startTime}")
    return result
  }
}
