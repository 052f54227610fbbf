/*
 * Routes each Handler message to one of several owners, chosen by the integer kind fixed when the
 * handler is built: a video player, an encoder thread or a GL render thread, with kind 7 instead
 * stamping the sender's identity into outgoing messages. For the encoder, code 1000 drains every
 * ready output buffer of the video codec into a muxer guarded by the writer's lock, and 1001 quits
 * the looper. For the render thread, 1000 builds the output surface, drawer and camera texture,
 * 1001 renders one frame, 1002 records the display size, 1003 attaches or drops a second output
 * surface, and 1004 quits. All state lives on the target objects, so messages must be handled on
 * the looper of the thread that owns that codec or GL context. Frame messages that arrive before
 * setup find no drawer or texture and draw nothing.
 */
package app.handler

import android.app.ActivityManager
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.opengl.EGL14
import android.opengl.GLES20
import android.os.Binder
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v4.media.MediaBrowserCompat
import android.util.Size
import android.view.Surface

import app.bridge2.MultiDelegate
import app.camera.ui.GlRenderThread
import app.encoder.EncoderThread
import app.gl.filter.FrameState
import app.gl.filter.GLDrawer
import app.gl.filter.GlHelper
import app.text.StringUtils
import app.util4.AppUtil
import app.util4.VideoPlayer
import app.util7.CommonUtils
import camera.AspectRatios
import camera.CameraFilterManager
import com.bumptech.glide.manager.o_2
import com.google.android.gms.internal.measurement.t6_2

/**
 * Handler shared by several owners; [kind] selects which owner [target] is and how messages are handled.
 */
class DispatchHandler : Handler {
    /**
     * Fixed per instance and the only switch read by handleMessage and sendMessageAtTime; kinds
     * other than 3, 5 and 8 fall through to the base handler, and only 7 changes sending.
     */
    val kind: Int
    /**
     * Cast without a check to the type that kind implies, so a mismatched target throws
     * ClassCastException on the first message; only kind 5 catches that.
     */
    var target: Any? = null

    /**
     * The no-argument base constructor binds to the calling thread's Looper, so this kind-7
     * instance must be created on a thread that has one.
     */
    constructor() : super() {
        kind = 7
    }

    constructor(thread: GlRenderThread, looper: Looper) : super(looper) {
        kind = 3
        target = thread
    }

    constructor(looper: Looper, t: EncoderThread) : super(looper) {
        kind = 8
        target = t
    }

    /**
     * The only way to get kind 5 or any value not set by the other constructors; a null target is
     * tolerated only by kinds that never read it.
     */
    constructor(kind: Int, looper: Looper, target: Any?) : super(looper) {
        this.kind = kind
        this.target = target
    }

    /**
     * Runs at once when already on this handler's looper thread, keeping order with the work
     * running there; otherwise it is queued behind pending messages, so on return the caller
     * cannot assume it has run.
     */
    fun runOrPost(runnable: Runnable) {
        if (Thread.currentThread() == this.looper.thread) {
            runnable.run()
        } else {
            post(runnable)
        }
    }

    public override fun dispatchMessage(message: Message) {
        when (kind) {
            else -> super.dispatchMessage(message)
        }
    }

    override fun handleMessage(message: Message) {
        when (kind) {
            5 -> {
                // Any failure in the player's handling, including a wrong target type, is caught
                // here so it does not propagate out of the looper thread.
                try {
                    VideoPlayer.handlePlayerMessage(target as VideoPlayer, message)
                } catch (th: Throwable) {
                    val s = StringUtils.concatThreeLogged(
                        "VideoPlayer",
                        " - ",
                        "handleMessage, error: " + AppUtil.getErrorMessage(th),
                    )
                    com.bumptech.glide.c_2.a_4.C(6, s)
                }
            }
            8 -> {
                val what = message.what
                val thread = target as EncoderThread
                // Each pass dequeues with a zero timeout, so the drain never blocks; it returns
                // when the codec reports -1 or the writer has no video codec, and every other
                // result loops again.
                if (what == 1000) {
                    while (true) {
                        val writer = thread.writer
                        val mediaCodec: MediaCodec? = writer.videoCodec
                        if (mediaCodec != null) {
                            val bufferInfo = MediaCodec.BufferInfo()
                            val index = mediaCodec.dequeueOutputBuffer(bufferInfo, 0L)
                            if (index == -1) {
                                return
                            }
                            val reentrantLock = writer.muxerLock
                            val tag = thread.tag
                            // The track is added only once, and the check and start run under
                            // muxerLock; the muxer starts only once the video track exists and
                            // either there is no audio encoder or its track is also set. Example:
                            // video first with an audio encoder whose track is still -1 leaves the
                            // muxer unstarted.
                            if (index == -2) {
                                com.bumptech.glide.c_2.m(tag + " - drainEncoder INFO_OUTPUT_FORMAT_CHANGED")
                                reentrantLock.lock()
                                if (writer.videoTrack == -1) {
                                    val muxer = writer.muxer
                                    val outputFormat = mediaCodec.outputFormat
                                    writer.videoTrack = muxer!!.addTrack(outputFormat!!)
                                    AppUtil.logDebug(tag, "drainEncoder 已添加 videoTrack " + writer.videoTrack)
                                }
                                if (writer.videoTrack != -1 && (writer.audioEncoder == null || writer.audioTrack != -1)) {
                                    writer.muxer!!.start()
                                    writer.muxerStarted = true
                                    AppUtil.logInfo(tag, "drainEncoder muxer已启动")
                                }
                                reentrantLock.unlock()
                            } else if (index < 0) {
                                val format0 = "drainEncoder status: $index"
                                val s2 = StringUtils.concatThreeLogged(tag, " - ", format0)
                                com.bumptech.glide.c_2.a_4.C(5, s2)
                            } else {
                                // Samples are written only after the muxer has started, only when
                                // non-empty, and never for codec-config buffers, whose data
                                // reaches the muxer through the output format given to addTrack.
                                if (writer.muxerStarted && bufferInfo.size > 0 && (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                                    val outbuf = mediaCodec.getOutputBuffer(index)
                                    if (outbuf != null) {
                                        // Position and limit frame exactly the encoded bytes;
                                        // offset 0 with size 4096 gives position 0 and limit 4096.
                                        outbuf.position(bufferInfo.offset)
                                        outbuf.limit(bufferInfo.offset + bufferInfo.size)
                                        reentrantLock.lock()
                                        val muxer = writer.muxer
                                        if (muxer != null) {
                                            val videoTrack = writer.videoTrack
                                            muxer.writeSampleData(videoTrack, outbuf, bufferInfo)
                                        }
                                        reentrantLock.unlock()
                                        // Updated once a buffer was obtained, even if the muxer
                                        // was null and nothing was written.
                                        writer.lastPresentationTimeUs = bufferInfo.presentationTimeUs
                                        writer.writtenFrames++
                                        val format = "drainEncoder, 已写入视频帧 pst=" + bufferInfo.presentationTimeUs + " offset=" + bufferInfo.offset + " size=" + bufferInfo.size + " encodedBuffer: cap=" + outbuf.capacity() + " lim=" + outbuf.limit()
                                        val s2 = t6_2.m(t6_2.p(tag, "tag", format, "msg", tag), " - ", format)
                                        com.bumptech.glide.c_2.a_4.C(3, s2)
                                    }
                                } else {
                                    val s = t6_2.i(tag, "tag", " - drainEncoder, 无法写入视频帧，因为 muxer 没有开始，或者 buffer.size < 0")
                                    com.bumptech.glide.c_2.a_4.C(4, s)
                                }
                                // Every non-negative index is handed back whether written or
                                // skipped; otherwise the codec runs out of output buffers.
                                mediaCodec.releaseOutputBuffer(index, false)
                            }
                        } else {
                            return
                        }
                    }
                }
                // Reached only for codes other than 1000, because the drain loop leaves by return;
                // quitting the looper drops any messages still queued.
                if (what == 1001) {
                    val looper = Looper.myLooper()
                    looper?.quit()
                }
            }
            3 -> {
                val what = message.what
                val renderThread = target as GlRenderThread
                when (what) {
                    1000 -> {
                        // The holder must be non-null by this message, or the !! throws on the
                        // render thread.
                        val frame = o_2(
                            renderThread.eglCore,
                            renderThread.holder!!.surface,
                        )
                        renderThread.glideFrameManager = frame
                        frame.i()

                        val view = renderThread.delegate.surfaceView

                        AppUtil.logInfo(view.logTag, "onSurfaceCreated, 新创建的 EGLContext 为: " + EGL14.eglGetCurrentContext().hashCode())

                        // A new drawer is made on every setup message, replacing any earlier one.
                        view.glDrawer = GLDrawer("ValmevikSurfaceView", MultiDelegate(23, view))
                        val texture = view.surfaceTexture

                        // The camera texture is created once per view; if one survives from an
                        // earlier setup it is kept and only a log line is written.
                        if (texture == null) {
                            val tag = view.logTag

                            // -1 marks no texture yet; an existing id is reused, so a rebuilt
                            // SurfaceTexture targets the same texture name.
                            if (view.textureId == -1) {
                                val ids = IntArray(1)
                                GLES20.glGenTextures(ids.size, ids, 0)
                                GlHelper.checkGlError("glGenTextures")
                                val id = ids[0]
                                GLES20.glBindTexture(36197, id)
                                GlHelper.checkGlError("glBindTexture")
                                GLES20.glTexParameteri(36197, 10241, 9729)
                                GLES20.glTexParameteri(36197, 10240, 9729)
                                GLES20.glTexParameteri(36197, 10242, 33071)
                                GLES20.glTexParameteri(36197, 10243, 33071)
                                view.textureId = ids[0]
                            }

                            val thread = Thread.currentThread()
                            AppUtil.logDebug(tag, CommonUtils.getThreadLabel(thread) + " renderDelegate.onSurfaceCreated, textureId: " + view.textureId)

                            // The view is set as the frame-available listener, so each new camera
                            // frame calls back into the view.
                            val surfaceTexture = SurfaceTexture(view.textureId)
                            view.surfaceTexture = surfaceTexture
                            surfaceTexture.setOnFrameAvailableListener(view)

                            val thread1 = Thread.currentThread()
                            AppUtil.logInfo(tag, CommonUtils.getThreadLabel(thread1) + " renderDelegate.onSurfaceCreated cameraOutputSurfaceTexture 已创建")

                            // The buffer size follows previewSize; when that is not yet known the
                            // default size stays and only a log line records it.
                            val captureSize = view.previewSize
                            if (captureSize != null) {
                                val tex = view.surfaceTexture
                                if (tex != null) {
                                    tex.setDefaultBufferSize(
                                        captureSize.width,
                                        view.previewSize!!.height,
                                    )
                                }
                                val thread2 = Thread.currentThread()
                                AppUtil.logInfo(tag, CommonUtils.getThreadLabel(thread2) + " renderDelegate.onSurfaceCreated 已设置 setDefaultBufferSize, " + view.previewSize)
                            } else {
                                val thread2 = Thread.currentThread()
                                AppUtil.logInfo(tag, CommonUtils.getThreadLabel(thread2) + " renderDelegate.onSurfaceCreated 无法设置 DefaultBufferSize, 因为 captureSize = null")
                            }

                            // Posted to run on the view's own thread, not on this render thread.
                            view.post(androidx.activity.d(22, view))

                        } else {
                            val tag = view.logTag

                            val thread = Thread.currentThread()
                            AppUtil.logInfo(tag, CommonUtils.getThreadLabel(thread) + " onSurfaceCreated, cameraOutputSurfaceTexture 不为空，不需要创建")
                        }
                    }
                    1001 -> {
                        val delegate = renderThread.delegate

                        // Frames are counted, and once more than 1000 ms have passed since
                        // timestamp one line with the count and memory figures is emitted, then
                        // both reset, so each count covers about a second.
                        delegate.counter++
                        if (System.currentTimeMillis() - delegate.timestamp > 1_000L) {
                            val runtime = Runtime.getRuntime()
                            // Dividing by 1048576 gives MB: total 300 MB with 100 MB free gives
                            // 200 used; with max 512, the estimated free is 312, which is max
                            // minus used, not freeMemory.
                            val heapUsedMb = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L
                            val heapMaxMb = runtime.maxMemory() / 1048576L
                            val heapFreeEstimatedMb = heapMaxMb - heapUsedMb
                            val memInfo = ActivityManager.MemoryInfo()
                            val c = delegate.context
                            // With a null context or no service, memInfo stays zeroed and the
                            // system figures read 0.
                            val am = c?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                            am?.getMemoryInfo(memInfo)
                            val availMb = memInfo.availMem / 1048576L
                            val totalMb = memInfo.totalMem / 1048576L
                            val tag = delegate.surfaceView.logTag
                            val s = CommonUtils.getThreadLabel(Thread.currentThread()) +
                                " onFrameAvailable 在这一秒内，收到 " + delegate.counter +
                                " 帧, 已使用/可用/总内存: " + (totalMb - availMb) + "/" + availMb + "/" + totalMb +
                                " MB, Heap: usd/ava/tot = " + heapUsedMb + "/" + heapFreeEstimatedMb + "/" + heapMaxMb + " MB"
                            val s2 = t6_2.m(t6_2.p(tag, "tag", s, "msg", tag), " - ", s)
                            com.bumptech.glide.c_2.a_4.C(4, s2)
                            delegate.counter = 0
                            delegate.timestamp = System.currentTimeMillis()
                        }
                        // The newest camera frame is latched before the size check, so frames are
                        // consumed even when nothing is drawn.
                        renderThread.delegate.surfaceView.surfaceTexture?.updateTexImage()
                        GLES20.glClearColor(1.0f, 0.0f, 0.0f, 1.0f)
                        GlHelper.checkGlError("glClearColor")

                        val view = renderThread.delegate.surfaceView

                        // Without both sizes no frame is built; the texture has already been
                        // updated and the clear color set.
                        if (view.previewSize == null || view.outputSize == null) return

                        val frame = FrameState()
                        // Orientation lock 1 maps to 0 and 2 maps to 1; any other lock value uses
                        // the physical rotation.
                        frame.frameIndex = when (AppUtil.userOrientationLock) {
                            1 -> 0
                            2 -> 1
                            else -> AppUtil.physicalRotation
                        }
                        frame.pendingFrames = CameraFilterManager.collectParams(true)
                        frame.ready = CameraFilterManager.zebraPatternEnabled
                        frame.previewSize = view.previewSize ?: Size(0, 0)
                        frame.outputSize = view.outputSize ?: Size(0, 0)
                        frame.textureHandle = view.textureId
                        // The matrix is refreshed into the view's array, and the frame holds that
                        // same array reference, not a copy.
                        if (view.surfaceTexture != null) view.surfaceTexture?.getTransformMatrix(view.transformMatrix)
                        frame.transformMatrix = view.transformMatrix

                        AspectRatios.getAspectRatio()
                        view.glDrawer?.draw(frame)
                    }
                    1002 -> {
                        // arg1 and arg2 are the width and height; 1080 and 1920 give a display
                        // size of 1080x1920.
                        val arg1 = message.arg1
                        val arg2 = message.arg2

                        val view = renderThread.delegate.surfaceView

                        val tag = view.logTag
                        val msg = CommonUtils.getThreadLabel(Thread.currentThread()) + " renderDelegate.onSurfaceChanged " + arg1 + "x" + arg2
                        val s2 = StringUtils.concatThreeLogged(tag, " - ", msg)
                        com.bumptech.glide.c_2.a_4.C(4, s2)
                        view.glDrawer?.displaySize = Size(arg1, arg2)
                    }
                    1003 -> {
                        // A Surface in obj sets a second output on the same EGL core; any other
                        // obj, including null, calls j() on the existing one and clears the field.
                        val obj = message.obj
                        val surface = obj as? Surface
                        if (surface != null) {
                            renderThread.glideFrameManagerSecondary = o_2(renderThread.eglCore, surface)
                        } else {
                            renderThread.glideFrameManagerSecondary?.j()
                            renderThread.glideFrameManagerSecondary = null
                        }
                    }
                    1004 -> {
                        val s = t6_2.i(renderThread.threadName, "tag", " - shutdown")
                        com.bumptech.glide.c_2.a_4.C(4, s)
                        // Quitting ends this render thread's loop, and messages still queued are
                        // dropped.
                        Looper.myLooper()?.let { it.quit() }
                    }
                }
            }
            else -> super.handleMessage(message)
        }
    }

    override fun sendMessageAtTime(message: Message, uptimeMillis: Long): Boolean {
        // Only kind 7 alters outgoing messages; every other kind sends them unchanged.
        if (kind != 7) return super.sendMessageAtTime(message, uptimeMillis)
        val data2 = message.data
        // Parcelable values in the bundle are resolved with that class's loader when read.
        data2.classLoader = MediaBrowserCompat::class.java.classLoader
        // Read at send time: inside an incoming Binder call this is the remote caller, otherwise
        // this process.
        data2.putInt("data_calling_uid", Binder.getCallingUid())
        val callingPid = Binder.getCallingPid()
        // A positive pid overwrites; otherwise a pid already in the bundle is kept, and -1 is
        // written only when none is present.
        if (callingPid > 0) {
            data2.putInt("data_calling_pid", callingPid)
        } else if (!data2.containsKey("data_calling_pid")) {
            data2.putInt("data_calling_pid", -1)
        }
        return super.sendMessageAtTime(message, uptimeMillis)
    }
}
