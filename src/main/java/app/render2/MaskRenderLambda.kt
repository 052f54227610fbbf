/*
 * Completion callback for a masked save: run, or invoke, builds a message with useNoTile and the
 * milliseconds since startTime, passes it on, then continues the task.
 */
package app.render2

import app.image.TaskStep

class MaskRenderLambda(private val useNoTile: Boolean, private val startTime: Long, private val task: TaskStep) {
    fun run() {
        val message = "doFinalProcess, render 带蒙版，use no tile? $useNoTile 渲染完毕，耗时: ${System.currentTimeMillis() - startTime}ms"
        com.bumptech.glide.c_2.a_4.C(4, "SavingGLRenderStep - $message")

        task.invoke()
    }

    operator fun invoke() = run()
}
