/*
 * Listens for scale and center changes on the activity's subsampling image view and only builds
 * messages for c_2.a_4.C, leaving all image state untouched.
 */
package app.photoedit

import android.graphics.PointF
import com.bumptech.glide.c_2
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.valmevik.camera.edit.activity.PhotoEditActivity

internal class PhotoEditScaleListener(private val activity: PhotoEditActivity) : SubsamplingScaleImageView.OnStateChangedListener {
    override fun onScaleChanged(newScale: Float, origin: Int) {
        // measuredWidth and measuredHeight read 0 until the view has been measured, so early calls
        // report a 0x0 view.
        val msg = "onScaleChanged $newScale view: ${activity.displayImageView2.measuredWidth}x${activity.displayImageView2.measuredHeight} image: ${activity.imageSize}"
        c_2.a_4.C(3, "${PhotoEditActivity.TAG} - $msg")
    }

    override fun onCenterChanged(newCenter: PointF?, origin: Int) {
        val msg = "onCenterChanged $newCenter"
        c_2.a_4.C(3, "${PhotoEditActivity.TAG} - $msg")
    }
}
