/*
 * Blends an image from the app assets over the input frame in the "overlapTexture.fs" program.
 * setupTexture creates a single GL texture for that image, uploads the bitmap chosen by imageName
 * and records its pixel size. bindTextures uses that size, the output size and intensity to choose
 * a crop window with the output's aspect ratio and slide it across the image. The input goes on
 * unit 0, the image on unit 1, and strength and the crop go in as uniforms.
 */
package app.gl.filter

import android.graphics.BitmapFactory
import android.graphics.PointF
import android.opengl.GLES20
import android.opengl.GLES20.GL_CLAMP_TO_EDGE
import android.opengl.GLES20.GL_LINEAR
import android.opengl.GLES20.GL_REPEAT
import android.opengl.GLES20.GL_TEXTURE_2D
import android.opengl.GLES20.GL_TEXTURE_MAG_FILTER
import android.opengl.GLES20.GL_TEXTURE_MIN_FILTER
import android.opengl.GLES20.GL_TEXTURE_WRAP_S
import android.opengl.GLES20.GL_TEXTURE_WRAP_T
import android.opengl.GLUtils
import android.util.SizeF
import app.frame.WatermarkAlign
import com.brabemex.lib_base.base.BaseApp
import java.nio.IntBuffer

class OverlapTextureFilter : GLFilter() {
    var intensity: Float = 0f
    var strength: Float = 0f // 叠加强度
    var imageName: String = ""
    /**
     * -1 means no GL texture has been created yet; setupTexture replaces it once with a generated
     * id.
     */
    private var overlapTextureId: Int = -1
    /**
     * Stays 0×0 until a bitmap loads, and until then the crop divisions in bindTextures give NaN.
     */
    private var imageSize: SizeF = SizeF(0f, 0f)
    private var loadedImageName: String = ""

    override fun bindTextures(inputTex: Int, outputFbo: Int) {
        val viewportSize = viewSize
        val imageSize = imageSize // 图片实际尺寸
        val progress = intensity

        // The frame size wins over the view size whenever frameSize is non-null.
        val outpSize = frameSize ?: viewportSize

        val outpSizef = SizeF(outpSize.width.toFloat(), outpSize.height.toFloat())
        // Largest crop of the image that matches the output aspect ratio
        val aspectRatio = outpSizef.width / outpSizef.height
        var cropWidth = imageSize.height * aspectRatio
        var cropHeight = imageSize.height
        // Tries a crop limited by the image height first and switches to one limited by its width
        // if that is too wide. For example, output 1080×1920 (ratio 0.5625) on a 2000×1000 image
        // gives a 562.5×1000 crop, so uvScale is (0.28125, 1).
        if (cropWidth > imageSize.width) {
            cropWidth = imageSize.width
            cropHeight = imageSize.width / aspectRatio
        }
        val cropSize = SizeF(cropWidth, cropHeight)
        // The flips follow the tenths and hundredths digits of intensity. 0.42 gives 4 and 42,
        // both even, so both flags are 1; 0.35 gives 3 and 35, so both are 0.
        val flipV = if ((progress * 10).toInt() % 2 == 0) 1f else 0f
        val flipH = if ((progress * 100).toInt() % 2 == 0) 1f else 0f
        // The offset moves the crop through the unused part of the image as intensity goes from 0
        // to 1. In the example above, the x offset is 0.71875 × intensity and the y offset stays
        // 0.
        val uvParams = floatArrayOf(
            cropSize.width / imageSize.width,
            cropSize.height / imageSize.height,
            (imageSize.width - cropSize.width) / imageSize.width * progress,
            (imageSize.height - cropSize.height) / imageSize.height * progress,
            flipV,
            flipH,
        )

        GlHelper.bindTextureUniform("inputTex", this.program, 0, inputTex)
        GlHelper.bindTextureUniform("overlapTex", this.program, 1, overlapTextureId)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "strength"), strength)
        GlHelper.setUniformVec2(this.program, "uvScale", PointF(uvParams[0], uvParams[1]))
        GlHelper.setUniformVec2(this.program, "uvOffset", PointF(uvParams[2], uvParams[3]))
        GlHelper.setUniformVec2(this.program, "uvFlip", PointF(uvParams[4], uvParams[5]))
        GlHelper.setUniformVec4(this.program, "uvRect", uvRegion.toUvRect())
    }

    override fun getFragmentShaderName(): String {
        return "overlapTexture.fs"
    }

    override protected fun setupTexture() {
        if (overlapTextureId == -1) {
            val textureIds = IntBuffer.allocate(1)
            GLES20.glGenTextures(1, textureIds)
            com.bumptech.glide.c_2.b()
            com.bumptech.glide.c_2.a_4.C(3, "GLHelper - genTexture ${textureIds[0]}")
            overlapTextureId = textureIds[0]
        }

        // Loads when the GL context has changed or imageName differs from loadedImageName. A name
        // missing from WatermarkAlign.assetFiles only logs an error and leaves the texture
        // contents as they were.
        if (isContextChanged || imageName != loadedImageName) {
            val imageFileName = WatermarkAlign.assetFiles[imageName]
            if (imageFileName != null) {
                val inputStream = BaseApp.appHolder.getApp().assets.open("Textures/$imageFileName")
                // The decoded bitmap is forced non-null, so an asset that can't be decoded throws
                // here.
                val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }!!
                val size = pl.l_2.x(bitmap)
                imageSize = SizeF(size.width.toFloat(), size.height.toFloat())
                GLES20.glBindTexture(GL_TEXTURE_2D, overlapTextureId)
                GLES20.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR)
                GLES20.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR)
                GLES20.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
                GLES20.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)
                GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0)
                GLES20.glBindTexture(GL_TEXTURE_2D, 0)

                // Set up texture parameters for rendering
                GLES20.glBindTexture(GL_TEXTURE_2D, overlapTextureId)
                GLES20.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR)
                GLES20.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR)
                GLES20.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT)
                GLES20.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT)
            } else {
                com.bumptech.glide.c_2.a_4.C(6, "$tag - onPrepare, error: imageFileName is null")
                loadedImageName = ""
            }
        }
    }
}
