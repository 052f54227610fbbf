/*
 * Reuses the filter introduction popup's content and behaviour unchanged, swapping in a landscape
 * layout resource.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import com.valmevik.camera.R
import app.filter2.LutFilter

class CameraFilterIntroduceLandPopView(activity: Context, filter: LutFilter, newFilter: Boolean)
    : CameraFilterIntroducePopView(activity, filter, newFilter) {

    override fun getImplLayoutId() = R.layout.camera_custom_filter_introduce_land_pop_view

}
