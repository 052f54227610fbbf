/*
 * Connects a TextureView's surface to a VideoItem's player. When the texture becomes available, it
 * is wrapped in a Surface and stored on the owner. The player's handler is then sent message 2
 * carrying the surface, followed by message 7 with no payload.
 */
package app.preview

import android.graphics.SurfaceTexture
import android.os.Message
import android.view.Surface
import android.view.TextureView

class PreviewSurfaceListener(private val owner: VideoItem) : TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        val surface = Surface(surface)
        owner.surface = surface
        owner.player?.let { player ->
            val message = Message.obtain(player.handler)
            message.what = 2
            message.obj = surface
            message.sendToTarget()
        }
        owner.player?.let { player ->
            val message = Message.obtain(player.handler)
            message.what = 7
            message.sendToTarget()
        }
    }

    /**
     * Returning false means the framework does not release the SurfaceTexture when it is
     * destroyed.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return false
    }

}
