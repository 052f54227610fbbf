/*
 * A frame layout that inflates the sign-in button layout into itself and exposes a click flag and
 * a tip string for other code to set; clickEnable starts false.
 */
package com.valmevik.camera.setting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valmevik.camera.R

class VLSigninWithAppleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var clickEnable: Boolean = false
    var disableTips: String = ""

    init {
        // Passing true attaches the inflated layout directly under this view.
        LayoutInflater.from(context).inflate(R.layout.sign_in_with_apple_button, this, true)
    }
}
