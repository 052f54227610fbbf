/*
 * Inflates camera_ai_view into this frame; every constructor funnels into the three-argument one,
 * and the view adds no other behaviour.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.valmevik.camera.R

class CameraAiView : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(context, R.layout.camera_ai_view, this)
    }
}
