package app.camera.settings

import android.view.View
import com.valmevik.camera.camera.view.paramadjust.CameraParamAdjustManagerView
import com.valmevik.camera.data.CameraParamKey

/**
 * Long-press handlers chosen by kind, each on its own target. 2: the preview's zoom view (target:
 * the param-adjust panel) opens the parameter wheel on zoom.
 */
class ViewLongClickHandler(private val target: Any, private val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        when (kind) {
            2 -> {
                val panel = target as CameraParamAdjustManagerView
                panel.wheelView.selectKey(CameraParamKey.Zoom)
                panel.showWheelView()
                return true
            }
        }
        return false
    }
}
