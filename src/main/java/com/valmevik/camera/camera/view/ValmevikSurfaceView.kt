/*
 * Receives camera frames from a SurfaceTexture, forwards each one to a GL render thread as a
 * message and tracks the frame rate. For each frame, onFrameAvailable first advances the
 * preview-source switch state. It then records an instantaneous rate into a shared history of at
 * most ten entries under a lock, and resolves a pending AdjustWaitState callback from the averaged
 * rate. Finally it posts a draw message. Once a second it logs the frame count and, while the
 * source is Running, posts the ready event again if the cover view is still fully shown. The
 * render thread and surface callback reach the texture, sizes, matrix and texture id through the
 * public accessors.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Message
import android.util.AttributeSet
import android.util.Size
import android.view.Surface
import android.view.SurfaceView
import android.view.View
import camera.PreviewSurfaceTarget
import camera.PreviewSwitchManager
import camera.SourceState
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.google.android.gms.internal.measurement.x4_2
import com.jeremyliao.liveeventbus.LiveEventBus
import app.camera.ui.CameraMarker
import app.camera.ui.GlRenderThread
import app.camera.ui.SurfaceCallback
import app.camera.ui.SurfaceHolderState
import app.gl.filter.GLDrawer
import app.util4.DeviceInfo
import app.math.roundFloat
import photo.adjust.AdjustWaitState
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.absoluteValue

class ValmevikSurfaceView : SurfaceView, SurfaceTexture.OnFrameAvailableListener, PreviewSurfaceTarget {

    /**
     * Backs textureId despite its name; -1 means no texture id has been assigned yet.
     */
    private var previewRotation = -1
    private val mSurfaceHolderState: SurfaceHolderState
    private var mSurfaceTexture: SurfaceTexture? = null
    private var mPreviewSize: Size? = null
    var mOutputSize: Size? = null
    private val mMatrix = FloatArray(16)
    var glDrawer: GLDrawer? = null
    var listener: CameraMarker? = null
    private var mGLThread: GlRenderThread? = null
    var encoding = false
    /**
     * Wall-clock time of the previous onFrameAvailable; it is 0 before the first frame, which
     * makes the first computed rate 0.
     */
    var lastFrameTimestamp = 0L
    private var frameTimestamp = 0L

    /**
     * Frames counted since frameCountTimestamp; the once-a-second block in onFrameAvailable resets
     * both.
     */
    private var frameCount = 0
    private var frameCountTimestamp = 0L
    private val TAG = "ValmevikSurfaceView"

    // The names the controller, the surface callback and the render tasks use for these members.
    val logTag: String get() = TAG
    var surfaceTexture: SurfaceTexture?
        get() = mSurfaceTexture
        set(value) {
            mSurfaceTexture = value
        }
    val cameraSurfaceTexture: SurfaceTexture? get() = mSurfaceTexture
    var previewSize: Size?
        get() = mPreviewSize
        set(value) {
            mPreviewSize = value
        }
    /** The size of the frames the camera renders into the texture (the controller's frameSize). */
    var frameSize: Size?
        get() = mOutputSize
        set(value) {
            mOutputSize = value
        }
    var renderer: GlRenderThread?
        get() = mGLThread
        set(value) {
            mGLThread = value
        }
    val frameHandler: SurfaceHolderState get() = mSurfaceHolderState
    /** Timestamp of the last frame handed to the encoder (ControllerTask sets it when encoding starts). */
    var lastFrameTime = 0L
    /** The texture transform of the latest frame (the render thread reads it per draw). */
    val transformMatrix: FloatArray get() = mMatrix
    /** The camera's OES texture id (-1 until the render thread generates it). */
    var textureId: Int
        get() = previewRotation
        set(value) {
            previewRotation = value
        }
    val outputSize: Size? get() = mOutputSize

    companion object{
        /**
         * Latest instantaneous rate; it lives in the companion, so every instance writes the same
         * value.
         */
        var fps: Int = 0
        /** The last per-frame rate (the debug overlay's name for [fps]). */
        val frameRate: Int get() = fps

        /** The recent per-frame rates and their lock (role 21); g() is their average. */
        val sharedState: x4_2 get() = mStated
        // Holds the most recent per-frame rates (at most ten), guarded by its lock
        @JvmStatic private val mStated = x4_2(21, false).apply {
            b = ArrayDeque<Long>()
            c = ReentrantLock()
        }
    }

    /**
     * The holder state is built before the callback is registered. The RGBA_8888 format is set
     * only for the one model string checked here.
     */
    constructor(context: Context?, attr: AttributeSet?) : super (context, attr) {
        mSurfaceHolderState = SurfaceHolderState(this, context)
        holder.addCallback(SurfaceCallback(this))
        DeviceInfo.DEFAULT_VALUE
        if (Build.MODEL.equals("V2348")) {
            holder.setFormat(PixelFormat.RGBA_8888)
        }
    }

    override fun onFrameAvailable(st: SurfaceTexture?) {
        if (PreviewSwitchManager.currentState == SourceState.NewSourceStarted){
            // Frames are counted only while the state is NewSourceStarted. The fifth one moves the
            // state to Running and posts Camera_NewSourceAlreadyOk, and later frames fail the
            // state check, so this fires once per switch.
            if (++PreviewSwitchManager.receivedFrameCount >= 5 && PreviewSwitchManager.currentState == SourceState.NewSourceStarted) {
                PreviewSwitchManager.setState(SourceState.Running)
                c_2.b()
                c_2.a_4.C(4, "CameraPreviewSwitchManager - onFrameAvailable Camera_NewSourceAlreadyOk")
                LiveEventBus.get<Any>("Camera_NewSourceAlreadyOk").post(null)
            }
        }
        // Rate from the gap since the previous frame, floored at 1 ms so the division never hits
        // zero: a 33 ms gap gives 1000/33 = 30.
        fps = (1000 / (System.currentTimeMillis() - lastFrameTimestamp).coerceAtLeast(1L)).toInt()
        // The deque is shared through the companion, so appends and trims happen under its lock;
        // once it holds more than ten entries, the oldest is dropped.
        val lock = mStated.c as ReentrantLock
        lock.lock()
        @Suppress("UNCHECKED_CAST")
        val frameRates = mStated.b as ArrayDeque<Long>
        frameRates.addLast(fps.toLong())
        if (frameRates.size > 10) {
            frameRates.removeFirst()
        }
        lock.unlock()
        var averageFrameRate = mStated.g().roundFloat()
        AdjustWaitState.apply {
            // A pending callback fires once and is then cleared. It gets true as soon as the
            // average is within 2 of target inside the first 1000 ms after startedAt (target 30,
            // average 29 passes), and false on the first frame after that window. It is only
            // checked when a frame arrives.
            if (callback == null){
                //do nothing
            }else{
                if (System.currentTimeMillis() - startedAt < 1000L){
                    if ((averageFrameRate - target).absoluteValue <= 2) {
                        callback?.invoke(true)
                        callback = null
                    }
                }else{
                    callback?.invoke(false)
                    callback = null
                }
            }
        }
        // Set after the rate is computed so the next frame measures its gap from this one.
        lastFrameTimestamp = System.currentTimeMillis()
        // Hands the frame to the render thread; nothing is sent while no thread or handler is set.
        mGLThread?.mRenderHandler?.sendEmptyMessage(1001)
        frameCount++

        if (System.currentTimeMillis() - frameCountTimestamp >= 1000){
            val msg = "onFrameAvailable(surfaceTexture) 最近这一秒，帧数为: $frameCount"
            c_2.a_4.C(4, t6_2.m(t6_2.p(TAG, "tag", msg, "msg", TAG), " - ", msg))

            if (frameCount >= 1 && PreviewSwitchManager.currentState == SourceState.Running){
                val cover: View? = PreviewSwitchManager.coverRef?.get()
                // The ready event is posted again whenever, a second into Running, the cover is
                // still visible and fully opaque.
                if (cover != null && cover.visibility == View.VISIBLE && cover.alpha == 1f){
                    c_2.b()
                    c_2.a_4.C(4, "CameraPreviewSwitchManager - onReceivedFrameLastSecond 检测到黑色遮罩仍然存在，使其隐藏")
                    LiveEventBus.get<Any>("Camera_NewSourceAlreadyOk").post(null)
                }
            }

            frameCount = 0
            frameCountTimestamp = System.currentTimeMillis()
        }
    }

    /**
     * Passes the surface, null included, as the message object. The render thread receives it
     * asynchronously, and the call does nothing while no thread is set.
     */
    fun setEncodeInputSurface(surface: Surface?){
        val msg = Message()
        msg.what = 1003
        msg.obj = surface
        mGLThread?.mRenderHandler?.sendMessage(msg)
    }
}
