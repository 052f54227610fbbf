/*
 * A FrameLayout with only the standard view constructors; it adds no drawing, layout or state.
 */
package com.brabemex.lib_base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class LoadingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
}
