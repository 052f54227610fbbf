/*
 * A FrameLayout with the standard view constructors from @JvmOverloads and no behaviour of its
 * own.
 */
package com.valmevik.camera.payment

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PayViewPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
