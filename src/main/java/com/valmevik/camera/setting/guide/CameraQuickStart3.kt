/*
 * Inflates camera_quick_start_3_view into this FrameLayout and lets callers fill in its position
 * label; it keeps no other state.
 */
package com.valmevik.camera.setting.guide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.valmevik.camera.R
import viewbind.bindOptionalView

class CameraQuickStart3 @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val tvPosition: TextView? by bindOptionalView(R.id.quick_3_position, this)


    init {
        View.inflate(context, R.layout.camera_quick_start_3_view, this)
    }

    /**
     * Writes position as plain decimal text, so 2 becomes "2"; if the label view is absent, the
     * call does nothing.
     */
    fun setPosition(position: Int) {
        tvPosition?.setText(position.toString())
    }

}
