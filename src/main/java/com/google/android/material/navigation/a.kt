package com.google.android.material.navigation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.valmevik.camera.edit.activity.PhotoEditActivity

/**
 * Animation-end listener of the editor. Kind 3 (CropCallbacks, crop action 3): the crop image has
 * turned by -90 degrees on screen; the turn goes into the crop EXIF rotation the crop and preview
 * apply, the view is put back upright and the preview is rendered again.
 */
class a(private val kind: Int, private val activity: PhotoEditActivity, private val view: View) :
    AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if (kind == 3) {
            view.rotation = 0f
            val info = activity.cropExifInfo
            info.exifDegrees = (info.exifDegrees + 270) % 360
            activity.imageCropManager.cropExifInfo = info
            activity.imageCropManager.hasRotated = true
            activity.doPreviewProcess(null)
        }
    }
}
