/*
 * A callable whose private constructor is reached only through two public constructors, so kind is
 * only 0 with a TaskChain or 1 with a PhotoEditActivity, and target always matches the cast in
 * invoke.
 */
package app.image

import app.photoedit.PhotoEditRunnable
import com.bumptech.glide.c_2
import com.valmevik.camera.edit.activity.PhotoEditActivity

// kind 为 0 时是 TaskChain 单步完成的回调，其余为 PhotoEditActivity 全部任务完成后的回调
class TaskStep private constructor(private val kind: Int, private val startTime: Long, private val target: Any) :
    () -> Unit {

    constructor(taskChain: TaskChain, startTime: Long) : this(0, startTime, taskChain)
    constructor(startTime: Long, activity: PhotoEditActivity) : this(1, startTime, activity)

    override fun invoke() {
        when (kind) {
            0 -> {
                val taskChain = target as TaskChain
                // index is read before the increment, so the message names the step just finished.
                val msg = "execute，执行 ${taskChain.index} ${taskChain.tasks[taskChain.index].kind} 完毕, 耗时: ${System.currentTimeMillis() - startTime}"
                c_2.a_4.C(4, "AsyncLink - $msg")
                // Each invocation advances one step, so invoking the same TaskStep twice skips the
                // next task.
                taskChain.index++
                taskChain.handler.post(ChainRunnable(taskChain, 1))
            }
            else -> {
                val msg = "${PhotoEditActivity.TAG} - doFinalProcess, 所有任务执行完毕（耗时: ${System.currentTimeMillis() - startTime}），即将保存..."
                c_2.a_4.C(4, msg)
                val activity = target as PhotoEditActivity
                activity.root2.post(PhotoEditRunnable(activity, 14))
            }
        }
    }
}
