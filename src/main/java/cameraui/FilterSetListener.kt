package cameraui

import com.valmevik.camera.camera.view.CameraFilterSetView

/**
 * A filter parameter tile's click. The filter set adapter hands each tile a
 * com.android.billingclient.api.w_2 of kind 7 (b = position, c = the adapter), whose click is
 * lorsanor.CameraClickListener's kind 24.
 */
interface FilterSetListener {
    fun onClick(view: CameraFilterSetView)
}
