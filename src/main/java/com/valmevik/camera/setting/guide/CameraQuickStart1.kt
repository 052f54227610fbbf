/*
 * Inflates camera_quick_start_1_view into this FrameLayout when constructed; with no other
 * members, everything it shows comes from that layout resource.
 */
package com.valmevik.camera.setting.guide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.valmevik.camera.R

class CameraQuickStart1 @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    init {
        View.inflate(context, R.layout.camera_quick_start_1_view, this)
    }
}
