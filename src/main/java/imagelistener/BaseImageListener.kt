package imagelistener

import android.graphics.drawable.Animatable
import imageinfo.CaptureSessionWrapper

/**
 * Listener for one image request, from submit to the final image; every callback does nothing
 * here, so subclasses override only the ones they need.
 */
open class BaseImageListener {
    open fun onSubmit(callerContext: Any?, id: String) {}

    open fun onFinalImageSet(id: String, imageInfo: CaptureSessionWrapper?, animatable: Animatable?) {}
}
