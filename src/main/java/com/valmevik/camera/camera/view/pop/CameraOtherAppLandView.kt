/*
 * Reuses the parent's views and click wiring with a landscape layout. layoutRes is a getter with
 * no stored field, so the parent's init already sees this value when it inflates.
 */
package com.valmevik.camera.camera.view.pop

import android.content.Context
import android.util.AttributeSet

import com.valmevik.camera.R

class CameraOtherAppLandView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CameraOtherAppView(context, attrs, defStyleAttr) {
    override val layoutRes: Int
        get() = R.layout.camera_other_app_view_land
}
