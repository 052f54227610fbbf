package app.bridge2

import android.util.Size
import app.gl.filter.DrawDelegate
import com.valmevik.camera.camera.view.ValmevikSurfaceView

/**
 * Small roles merged into one class, chosen by [kind]; [b] is the role's owner. 23 = the draw
 * delegate of ValmevikSurfaceView's GLDrawer (the render thread creates it on surface creation).
 */
class MultiDelegate(@JvmField val kind: Int, @JvmField val b: Any?) : DrawDelegate {

    /** The canvas the preview's frames are encoded into: the camera frame size, else the view's size. */
    override fun getSize(): Size {
        val view = b as ValmevikSurfaceView
        return view.frameSize ?: Size(view.width, view.height)
    }
}
