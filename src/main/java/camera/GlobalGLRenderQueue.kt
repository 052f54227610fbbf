/*
 * Serialises render requests through a shared queue, starting at most one at a time. processQueue
 * polls the next RenderRequestParam and hands its bitmap, filters, id and scale to requestRender,
 * with RenderResultAction as the result handler. Each start arms a 3-second timeout message 10001
 * on the main looper, which RenderQueueTimeoutCallback handles.
 */
package camera

import android.os.Handler
import android.os.Looper
import app.log.AppLog
import app.gl.filter.ScopeConstants
import render.requestRender
import java.util.concurrent.ConcurrentLinkedQueue

object GlobalGLRenderQueue {
    val requestQueue = ConcurrentLinkedQueue<RenderRequestParam>()

    @Volatile
    var isQueueRunning = false

    val handler = Handler(Looper.getMainLooper(), RenderQueueTimeoutCallback())

    fun processQueue() {
        AppLog.logInfo("GlobalGLRenderQueue", "process, runRequestQueue 开始，isQueueRunning:$isQueueRunning size: ${requestQueue.size}")
        // While a request is in flight the call returns at once; within this method the flag goes
        // back to false only on the empty-queue path.
        if (isQueueRunning) {
            AppLog.logInfo("GlobalGLRenderQueue", "process, 已经在 running 了，跳过")
            return
        }

        synchronized(this) {
            isQueueRunning = true
        }

        // 超时消息：3 秒后仍未结束则由回调处理
        handler.removeMessages(10001)
        handler.sendEmptyMessageDelayed(
            10001,
            3000L
        )

        if (requestQueue.isNotEmpty()) {
            AppLog.logInfo("GlobalGLRenderQueue", "process, runRequestQueue 正式开始")
            // poll can still return null if another caller drained the queue after the isNotEmpty
            // check; the null fields then pass through, and the scale falls back to 1.0f.
            val renderRequestParam = requestQueue.poll()
            val bitmap = renderRequestParam?.frameBitmap

            ScopeConstants.globalScope.requestRender(
                bitmap,
                renderRequestParam?.filters,
                renderRequestParam?.id,
                renderRequestParam?.anamorphicScale ?: 1.0f,
                onResult = RenderResultAction(
                    0, bitmap, renderRequestParam
                )
            )

        } else {
            AppLog.logInfo("GlobalGLRenderQueue", "process, runRequestQueue 队列为空，结束")
            synchronized(this) {
                isQueueRunning = false
            }
            handler.removeMessages(10001)
        }
    }
}
