/*
 * Shows a caller-set image inside a button frame. The init inflates view_brush_select_button and
 * gives its button view the button_background drawable, clipped to that drawable's outline.
 * setInnerImage later swaps the picture.
 */
package com.valmevik.camera.common.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.valmevik.camera.R
import resources.Drawables

class BrushSelectButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val innerImage: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_brush_select_button, this)

        val button: View = findViewById(R.id.button)
        innerImage = findViewById(R.id.innerImageView)

        button.background = Drawables.getDrawable(context, R.drawable.button_background)
        button.clipToOutline = true
        // CENTER_INSIDE keeps the whole drawable in view, shrinking it only when it is larger than
        // the image view and never enlarging it.
        innerImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    fun setInnerImage(drawable: Drawable?) {
        innerImage.setImageDrawable(drawable)
    }
}
