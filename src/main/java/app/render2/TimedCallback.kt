/*
 * Completion callback for the saving render: each call builds a message with the milliseconds
 * since startTime, passes it on, then invokes the task.
 */
package app.render2

import app.image.TaskStep

class TimedCallback(private val startTime: Long, private val task: TaskStep, private val mode: Int) : () -> Unit {
    override fun invoke() {
        // Mode 0 marks a whole-image run and any other value a tiled run; only the message
        // differs. For example, startTime 1000 and a current time of 1450 give 450ms.
        when (mode) {
            0 -> {
                val message = "doFinalProcess, renderWithoutTile 渲染完毕，耗时: ${System.currentTimeMillis() - startTime}ms"
                com.bumptech.glide.c_2.b()
                com.bumptech.glide.c_2.a_4.C(4, "SavingGLRenderStep - $message")
                task.invoke()
            }
            else -> {
                val message = "doFinalProcess, 渲染完毕，耗时: ${System.currentTimeMillis() - startTime}ms"
                com.bumptech.glide.c_2.b()
                com.bumptech.glide.c_2.a_4.C(4, "SavingGLRenderStep - $message")
                task.invoke()
            }
        }
    }
}
