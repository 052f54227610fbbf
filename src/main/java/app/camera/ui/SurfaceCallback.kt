/*
 * Ties a render thread's life to the surface view's SurfaceHolder callbacks. On creation it builds
 * a RenderThread from the holder and the view's frameHandler, starts it and waits until it reports
 * started, then sends message 1000. A size change is forwarded as message 1002 with the new width
 * and height. Destruction sends 1004, joins the thread and clears the renderer and the view's
 * surface and size fields, so later messages go nowhere until the next surfaceCreated.
 */
package app.camera.ui

import android.os.Message
import android.view.SurfaceHolder

import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.valmevik.camera.camera.view.ValmevikSurfaceView
import threads.ThreadInfo

class SurfaceCallback(val surfaceView: ValmevikSurfaceView) : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceView.apply {
            val createdMsg = ThreadInfo.describe(Thread.currentThread()) + " surfaceCreated"
            c_2.a_4.C(3, t6_2.j(createdMsg, "msg", logTag, " - ", createdMsg))
            this.renderer = RenderThread(
                holder,
                frameHandler
            )
            renderer?.start()
            val thread = renderer
            if (thread != null) {
                // Block until the render thread reports that it is ready
                synchronized(thread.startLock) {
                    // The loop re-checks started after every wakeup, and any exception from wait
                    // is swallowed, so only started becoming true lets this callback go on to send
                    // message 1000.
                    while (!thread.started) {
                        try {
                            (thread.startLock as java.lang.Object).wait()
                        } catch (_: Throwable) {
                        }
                    }
                }
            }
            val startedMsg = ThreadInfo.describe(Thread.currentThread()) + " surfaceCreated, VLRenderThread.start"
            c_2.a_4.C(3, t6_2.j(startedMsg, "msg", logTag, " - ", startedMsg))
            renderer?.renderHandler?.sendEmptyMessage(1000)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        surfaceView.apply {
            val changedMsg = ThreadInfo.describe(Thread.currentThread()) +
                " surfaceChanged format: $format size: ${width}x$height"
            c_2.a_4.C(3, t6_2.m(t6_2.p(logTag, "tag", changedMsg, "msg", logTag), " - ", changedMsg))
            // Width goes in arg1 and height in arg2, so a 1080x1920 surface sends arg1 1080 and
            // arg2 1920; with no renderer the message is dropped.
            val message = Message()
            message.what = 1002
            message.arg1 = width
            message.arg2 = height
            renderer?.renderHandler?.sendMessage(message)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceView.apply {
            val destroyedMsg = ThreadInfo.describe(Thread.currentThread()) + " surfaceDestroyed"
            c_2.a_4.C(4, t6_2.j(destroyedMsg, "msg", logTag, " - ", destroyedMsg))
            // Sent before renderer is cleared, since the handler is unreachable afterwards. The
            // render thread is waited for, so it has let go of the window surface before it goes.
            renderer?.renderHandler?.sendEmptyMessage(1004)
            renderer?.join()
            // Clearing renderer after the join makes the next surfaceCreated build a fresh thread
            // rather than touch the finished one.
            renderer = null
            surfaceTexture = null
            previewSize = null
            mOutputSize = null
        }
    }
}
