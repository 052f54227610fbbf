/*
 * Image event listener for a zoomable image view. It logs the ready, loaded and preview-released
 * events with the photo view's hash code, and its three error callbacks do nothing.
 */
package app.preview

import android.view.View
import app.text.StringUtils
import camera.ui.CameraDeferredTask
import com.bumptech.glide.c_2
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.lxj.xpopup.photoview.PhotoView

class PhotoViewImageListener(val photoView: PhotoView?) :
    SubsamplingScaleImageView.OnImageEventListener {

    override fun onReady() {
        val msg = "onReady ${photoView?.hashCode()}"
        c_2.a_4.C(3, StringUtils.concat("MySSIVListener", " - ", msg))
    }

    override fun onImageLoaded() {
        val msg = "onImageLoaded ${photoView?.hashCode()}"
        c_2.a_4.C(3, StringUtils.concat("MySSIVListener", " - ", msg))
        // After a load, a deferred task is posted 100 ms later. This only happens when a photo
        // view exists and is not INVISIBLE, so a GONE view still gets the task.
        if (photoView != null) {
            if (photoView.visibility != View.INVISIBLE) {
                photoView.postDelayed(CameraDeferredTask(5, this), 100)
            }
        }
    }

    override fun onPreviewLoadError(e: Exception?) {}

    override fun onImageLoadError(e: Exception?) {}

    override fun onTileLoadError(e: Exception?) {}

    override fun onPreviewReleased() {
        val msg = "onPreviewReleased ${photoView?.hashCode()}"
        c_2.a_4.C(3, StringUtils.concat("MySSIVListener", " - ", msg))
    }

}
