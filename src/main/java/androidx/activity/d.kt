package androidx.activity

import com.valmevik.camera.camera.view.ValmevikSurfaceView
import surface.SurfaceListener

/**
 * Small Runnables merged into one class, chosen by [kind] on [target]. 22: posted by the render
 * thread once the preview's camera SurfaceTexture exists; hands it to the view's controller listener.
 */
class d(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            22 -> {
                val view = target as ValmevikSurfaceView
                val texture = view.surfaceTexture ?: return
                (view.listener as? SurfaceListener)?.onSurfaceTexturePrepared(texture)
            }
        }
    }
}
