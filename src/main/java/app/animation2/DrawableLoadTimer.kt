/*
 * Measures how long an image load takes, from onSubmit to onFinalImageSet, and writes the elapsed
 * milliseconds into the wrapped animated drawable's accumulatedAngle before redrawing it. onSubmit
 * must run first for the difference to be meaningful.
 */
package app.animation2

import android.graphics.drawable.Animatable
import anim.AnimatedDrawable
import imageinfo.CaptureSessionWrapper
import imagelistener.BaseImageListener

class DrawableLoadTimer(drawable: AnimatedDrawable?) : BaseImageListener() {
    private val drawable: LoadTimeListener? = drawable
    /**
     * Stays -1 until onSubmit records the submit time.
     */
    private var startTime: Long = -1

    override fun onSubmit(callerContext: Any?, id: String) {
        startTime = System.currentTimeMillis()
    }

    override fun onFinalImageSet(id: String, imageInfo: CaptureSessionWrapper?, animatable: Animatable?) {
        val endTime = System.currentTimeMillis()
        if (drawable != null) {
            val target = drawable as AnimatedDrawable
            target.accumulatedAngle = endTime - startTime
            target.invalidateSelf()
        }
    }
}
