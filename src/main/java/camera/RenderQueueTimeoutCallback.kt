/*
 * Handler callback for the render queue's timeout message 10001. Under the GlobalGLRenderQueue
 * lock it clears isQueueRunning, so a render that never finished does not keep the queue blocked.
 * It returns true for every message.
 */
package camera

import android.os.Handler
import android.os.Message
import com.bumptech.glide.c_2

/**
 * Handler 回调：渲染队列超时后重置 queueRunning
 */
class RenderQueueTimeoutCallback : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 10001) {
            c_2.b()
            c_2.a_4.C(4, "GlobalGLRenderQueue - 超时了，重新将 queueRunning 设置为 false")
            synchronized(GlobalGLRenderQueue) {
                GlobalGLRenderQueue.isQueueRunning = false
            }
        }
        return true
    }
}
