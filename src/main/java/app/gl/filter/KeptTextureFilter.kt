package app.gl.filter

import android.opengl.GLES20
import android.util.Size

/**
 * A pass that keeps its stage's image in a texture of its own ([textureId], the size of the view),
 * with a framebuffer to render or copy into it, so later passes can read it after the ping-pong
 * textures have been reused.
 */
abstract class KeptTextureFilter : GLFilter() {
    var textureId = -1
    private var textureSize: Size? = null
    protected var framebuffer = -1

    override fun setupTexture() {
        if (textureId == -1 || isContextChanged || textureSize != viewSize) {
            textureId = GlHelper.createTexture(viewSize.width, viewSize.height)
            textureSize = Size(viewSize.width, viewSize.height)
            val ids = IntArray(1)
            GLES20.glGenFramebuffers(1, ids, 0)
            framebuffer = ids[0]
        }
    }
}
