package com.bumptech.glide.manager

import android.opengl.EGL14
import android.opengl.EGLSurface
import android.view.Surface
import app.common.AuthServiceClient

/**
 * An EGL window surface of the render thread's EGL core over [surface] (the preview surface, or
 * the encoder's input surface): [i] makes it current, [swapBuffers] shows (or, for the encoder,
 * submits) what was drawn, [j] releases it.
 */
class o_2(private val eglCore: AuthServiceClient, surface: Surface) {

    private var eglSurface: EGLSurface = eglCore.createWindowSurface(surface)

    /** Makes this surface the current draw and read target of the EGL context. */
    fun i() {
        eglCore.makeCurrent(eglSurface)
    }

    /** The surface's size in pixels. */
    val width: Int get() = eglCore.querySurface(eglSurface, EGL14.EGL_WIDTH)
    val height: Int get() = eglCore.querySurface(eglSurface, EGL14.EGL_HEIGHT)

    fun swapBuffers(): Boolean = eglCore.swapBuffers(eglSurface)

    /** The encoder's time (ns) for the next frame swapped in. */
    fun setPresentationTime(nsecs: Long) = eglCore.setPresentationTime(eglSurface, nsecs)

    /** Destroys the EGL surface; the Surface itself stays its owner's. */
    fun j() {
        eglCore.releaseSurface(eglSurface)
        eglSurface = EGL14.EGL_NO_SURFACE
    }
}
