/*
 * Holds one ImageView that fills the frame and keeps the settings for a frame animation. It does
 * not build or run the animation itself: a caller fills frames, reads the duration and repeat
 * count, and sets an AnimationDrawable on imageView, as PhotoEditAISubControlPanelView does.
 */
package com.valmevik.camera.edit.view.ai

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

class LogoFrameAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) 
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Entries may be null. Callers fill and clear this list.
     */
    val frames = ArrayList<Drawable?>()
    lateinit var imageView: ImageView
    /**
     * Total milliseconds for one pass. A caller divides it across the frames.
     */
    var animationDuration = 1000L
    var animationRepeatCount = 0

    /**
     * The ImageView is created during construction, so the lateinit imageView is set before any
     * caller can reach it.
     */
    init {
        setupImageView(context)
    }

    private fun setupImageView(context: Context) {
        imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        }
        addView(imageView)
    }

}
