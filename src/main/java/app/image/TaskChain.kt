/*
 * Runs NamedTask steps one at a time through a Handler. run resets the chain and posts a
 * ChainRunnable, and executeNext hands the current task a TaskStep; only invoking that step
 * advances index and posts again. Once index reaches the end, completeCallback runs.
 */
package app.image

import android.os.Handler
import com.bumptech.glide.c_2

class TaskChain {

    var index = 0
    var tasks = mutableListOf<NamedTask>()
    lateinit var handler: Handler
    lateinit var completeCallback: () -> Unit
    var startTime = 0L

    fun run(
        tasks: ArrayList<NamedTask>,
        handler: Handler,
        completeCallback: () -> Unit
    ) {
        val msg = "execute，开始执行，总步骤: ${tasks.size}"
        c_2.b()
        c_2.a_4.C(4, "AsyncLink - $msg")
        startTime = System.currentTimeMillis()
        // Keeps the caller's list itself, not a copy.
        this.tasks = tasks// 全部任务
        index = 0// 重置 index = 0

        this.handler = handler
        this.completeCallback = completeCallback

        handler.post(ChainRunnable(this, 0))// 开始执行第一个step
    }

    fun executeNext() {
        // An empty list finishes on the first call. run must come first, since completeCallback is
        // lateinit.
        if (index < tasks.size) {
            val startTime = System.currentTimeMillis()
            tasks[index].process(
                TaskStep(
                    this,
                    startTime
                )
            )
        } else {
            val msg = "execute，所有任务都执行完毕, 耗时: ${System.currentTimeMillis() - startTime}ms"
            c_2.b()
            c_2.a_4.C(4, "AsyncLink - $msg")

            completeCallback()
        }
    }
}
