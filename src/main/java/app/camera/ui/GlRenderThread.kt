/*
 * Runs a dedicated thread that owns an EGL display and context for rendering. run() prepares a
 * Looper and builds the DispatchHandler on it, so messages posted to renderHandler execute on this
 * thread. It then creates an OpenGL ES 3 context, or falls back to ES 2, and publishes readiness
 * through mLock and mIsReady before entering the loop. When the loop ends, the same thread
 * releases the EGL state, the two frame managers and the drawer program, then clears mIsReady.
 */
package app.camera.ui

import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.GLES20
import android.os.Looper
import android.view.SurfaceHolder
import app.common.AuthServiceClient
import app.handler.DispatchHandler
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2

class GlRenderThread(
    val mSurfaceHolder2: SurfaceHolder,
    val mSurfaceHolderState: SurfaceHolderState
) :
    Thread() {
    /**
     * Monitor for mIsReady. The flag is set true and notified inside one synchronized block, so a
     * thread that checks started and waits on startLock under the same lock cannot miss the
     * signal.
     */
    val mLock = Any()
    val mThreadName = "VLRenderThread"

    var mRenderHandler: DispatchHandler? = null

    var mEglCore: AuthServiceClient? = null
    var mIsReady: Boolean = false

    var mGlideFrameManager: com.bumptech.glide.manager.o_2? = null
    var mGlideFrameManagerSecondary: com.bumptech.glide.manager.o_2? = null

    // The names the render handler (DispatchHandler kind 3) and SurfaceCallback use for these members.
    val eglCore: AuthServiceClient get() = mEglCore!!
    val holder: SurfaceHolder get() = mSurfaceHolder2
    val delegate: SurfaceHolderState get() = mSurfaceHolderState
    val threadName: String get() = mThreadName
    val renderHandler: DispatchHandler? get() = mRenderHandler
    val startLock: Any get() = mLock
    val started: Boolean get() = mIsReady
    var glideFrameManager: com.bumptech.glide.manager.o_2?
        get() = mGlideFrameManager
        set(value) {
            mGlideFrameManager = value
        }
    var glideFrameManagerSecondary: com.bumptech.glide.manager.o_2?
        get() = mGlideFrameManagerSecondary
        set(value) {
            mGlideFrameManagerSecondary = value
        }

    override fun run() {
        name = mThreadName
        Looper.prepare()
        val looper = Looper.myLooper()
        // The handler is built from this thread's looper, so everything it receives runs here,
        // where the EGL context below lives. The looper cannot be null right after
        // Looper.prepare().
        mRenderHandler = DispatchHandler(this, looper!!)
        val eglCore = AuthServiceClient(24, false)
        val noDisplay = EGL14.EGL_NO_DISPLAY
        eglCore.eglDisplay = noDisplay
        eglCore.eglContext = EGL14.EGL_NO_CONTEXT
        if (noDisplay !== EGL14.EGL_NO_DISPLAY) {
            throw RuntimeException("EGL already set up")
        }
        val sharedContext = EGL14.EGL_NO_CONTEXT
        val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        eglCore.eglDisplay = display
        if (display === EGL14.EGL_NO_DISPLAY) {
            throw RuntimeException("unable to get EGL14 display")
        }
        val version = IntArray(2)
        // Writes the EGL major version into version[0] and the minor version into version[1]. On
        // failure, eglDisplay is cleared before throwing.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            eglCore.eglDisplay = null
            throw RuntimeException("unable to initialize EGL14")
        }
        // try an OpenGL ES 3 context first, fall back to ES 2
        val gles3Config = eglCore.chooseConfig(3)
        if (gles3Config != null) {
            val attribList = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE)
            val gles3Context = EGL14.eglCreateContext(
                eglCore.eglDisplay as EGLDisplay,
                gles3Config,
                sharedContext,
                attribList,
                0
            )
            // If the ES 3 context could not be created, eglContext stays EGL_NO_CONTEXT and the
            // check below falls back to an ES 2 config.
            if (EGL14.eglGetError() == EGL14.EGL_SUCCESS) {
                eglCore.eglConfig = gles3Config
                eglCore.eglContext = gles3Context
            }
        }
        if (eglCore.eglContext as EGLContext === EGL14.EGL_NO_CONTEXT) {
            val gles2Config = eglCore.chooseConfig(2)
                ?: throw RuntimeException("Unable to find a suitable EGLConfig")
            val attribList = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE)
            val gles2Context = EGL14.eglCreateContext(
                eglCore.eglDisplay as EGLDisplay,
                gles2Config,
                sharedContext,
                attribList,
                0
            )
            AuthServiceClient.checkEglError("eglCreateContext")
            eglCore.eglConfig = gles2Config
            eglCore.eglContext = gles2Context
        }
        // Reads back the client version of the context actually chosen, for the log message.
        val clientVersion = IntArray(1)
        EGL14.eglQueryContext(
            eglCore.eglDisplay as EGLDisplay,
            eglCore.eglContext as EGLContext,
            EGL14.EGL_CONTEXT_CLIENT_VERSION,
            clientVersion,
            0
        )
        val createdMsg = t6_2.k(
            StringBuilder("EGLContext created, client version "),
            clientVersion[0],
            "msg",
            "EGLCore - "
        )
        c_2.a_4.C(3, createdMsg)
        // mEglCore is assigned before the ready flag is raised, so a thread woken by the notify
        // finds eglCore already set.
        mEglCore = eglCore
        synchronized(mLock) {
            mIsReady = true
            (mLock as java.lang.Object).notify()
        }
        // Blocks processing messages until the looper is quit; everything after this line is
        // teardown on the same thread.
        Looper.loop()
        mEglCore?.release()
        mEglCore = null
        mGlideFrameManager?.j()
        mGlideFrameManager = null
        mGlideFrameManagerSecondary?.j()
        mGlideFrameManagerSecondary = null
        val msg = t6_2.i(mThreadName, "tag", " - releaseGL 释放资源")
        c_2.a_4.C(3, msg)
        val surfaceView = mSurfaceHolderState.surfaceView
        val glDrawer = surfaceView.glDrawer
        if (glDrawer != null) {
            GLES20.glDeleteProgram(glDrawer.programId)
        }
        surfaceView.glDrawer = null
        // Cleared under the same lock as the start signal, after all resources are dropped, so
        // started reads false only once teardown is done.
        synchronized(mLock) {
            mIsReady = false
        }
        val msg2 = t6_2.i(mThreadName, "tag", " - 线程终结")
        c_2.a_4.C(3, msg2)
    }
}

/** SurfaceCallback's name for the render thread. */
typealias RenderThread = GlRenderThread
