/*
 * Runs two suspending lookups at the same time on the default dispatcher, then builds one message
 * from both strings and the time since the caller's start timestamp.
 */
package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

// both parts run concurrently; the elapsed time is logged once both are done
suspend fun LorsaNorActivity.cheatSheet3Coroutine(startTime: Long) = coroutineScope {
    val part1 = async(Dispatchers.Default) {
        cheatSheet3Part1Coroutine()
    }
    val part2 = async(Dispatchers.Default) {
        cheatSheet3Part2Coroutine()
    }
    // coroutineScope returns only after both children finish; if either throws, the other is
    // cancelled and the exception surfaces here.
    val result1 = part1.await()
    val result2 = part2.await()
    // The duration is measured after both awaits, so with startTime 1000 and a current time of
    // 3500 it is 2500.
    val useTime = System.currentTimeMillis() - startTime
    val msg = "cheatSheet3_eg1 结束 value $result1$result2，cost：${useTime}"
    com.bumptech.glide.c_2.a_4.C(3, "LorsaNorActivity - $msg")
}
