package preview

import android.view.View
import app.filter2.LutFilter
import app.util4.AppUtil
import camera.CameraCallback
import camera.CameraFilterManager

/**
 * What the filter popup runs once the preview switch's black cover is up: the picked filter
 * becomes the camera's current filter behind the cover. [intensity] is the strength the pick
 * was made with, logged with it.
 */
class AuthServiceClient(
    val view: View,
    val filter: LutFilter,
    val intensity: String
) : CameraCallback {
    override fun onReady() {
        AppUtil.logInfo("CameraFilterPopView", "apply filter ${filter.name}, intensity: $intensity")
        CameraFilterManager.setFilter(filter)
    }
}
