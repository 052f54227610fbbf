/*
 * Declares an AppCompatImageView subclass that adds no behaviour and only forwards its three
 * constructor arguments.
 */
package com.brabemex.lib_base.view.base

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class BaseImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(
        context, attrs, defStyleAttr
    ) {

}
