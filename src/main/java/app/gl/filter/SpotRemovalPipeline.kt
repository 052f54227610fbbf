/*
 * Assembles a GPU filter chain ending in SpotRemovalFilter, plus a CPU pass, checkPipeline, that
 * labels regions in a rendered texture. release() adds filters in one of two orders. The full
 * chain is grayscale, then two Sobel passes with different thresholds, each followed by position
 * marking and a saved output, then mask merge and spot removal. Once
 * maskMergeFilter.pendingRefresh is set, only the source and spot-removal filters are added,
 * reusing the merged mask texture. onFilterAdded and onFilterRemoved pass texture ids between the
 * filters and set that flag. checkPipeline reads a texture back, groups bright-blue pixels into
 * 8-connected regions, keeps the small ones and uploads a map of them into the output texture.
 */
package app.gl.filter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.opengl.GLES20.*
import android.opengl.GLUtils
import app.util4.AppUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.LinkedList
import kotlin.math.ln

class SpotRemovalPipeline : GlFilterPipeline() {
    override val tag = "GLFilterSpotRemovalPipeline"

    private val sourceFilter = PrepareTextureFilter()

    /**
     * Starts at 50, but every branch of release() overwrites it with 200 × radiusScale.
     */
    private val spotRemovalFilter = SpotRemovalFilter().apply {
        maxSpotSize = 50F
    }

    override var name: String = tag

    /**
     * Gives spotRemovalFilter the texture id of the PrepareTextureFilter as its originTexture.
     */
    override fun onFilterAdded(filter: GLFilter) {
        com.bumptech.glide.c_2.a_4.C(3, "$tag - onFilterPrepared name: ${filter.name}")
        if (filter is PrepareTextureFilter) {
            spotRemovalFilter.originTexture = filter.textureId
        }
    }

    /**
     * Both Sobel filters take the grayscale filter's texture as inputTexHandle. Only
     * landmarkFilter1's saved output becomes the merge's secondTexture; landmarkFilter2 matches no
     * branch. Passing a MaskMergeFilter sets pendingRefresh, which makes the next release() take
     * the short chain.
     */
    override fun onFilterRemoved(filter: GLFilter) {
        com.bumptech.glide.c_2.a_4.C(3, "$tag - onFilterRender name: ${filter.name}")

        if (filter is GrayscaleContrastFilter) {
            contrastFilter1.inputTexHandle = filter.textureId
            contrastFilter2.inputTexHandle = filter.textureId
        } else if (filter is SaveOutputFilter) {
            if (filter == landmarkFilter1) {
                maskMergeFilter.secondTexture = filter.textureId
            }
        } else if (filter is MaskMergeFilter) {
            maskMergeFilter.pendingRefresh = true
        }
    }

    private val grayscaleFilter = GrayscaleContrastFilter()
    private val contrastFilter1 = SobelEdgeFilter()
    private val contrastFilter2 = SobelEdgeFilter()
    private val positionMarkerFilter = SobelPositionFilter()
    private val landmarkFilter1 = SaveOutputFilter()
    private val landmarkFilter2 = SaveOutputFilter()
    private val maskMergeFilter = MaskMergeFilter()
    /**
     * Scales both Sobel thresholds and the spot-size limit. The limit is 200 × radiusScale, so 1.0
     * allows 200 pixels.
     */
    var radiusScale = 1F
    var mask: Bitmap? = null
    var intensity = 0F

    /**
     * Chooses the chain from pendingRefresh. On the short path, the merged mask texture is passed
     * as regionTexture instead of being built again.
     */
    override fun release() {
        if (maskMergeFilter.pendingRefresh) {
            addFilter(sourceFilter.apply {
                inputBitmap = outputBitmap
            })
            addFilter(spotRemovalFilter.apply {
                spotStrength = intensity
                maxSpotSize = 200F * radiusScale
                maskBitmap = mask
                regionTexture = maskMergeFilter.textureId
            })
        } else {
            addFilter(sourceFilter.apply {
                inputBitmap = outputBitmap
            })
            addFilter(grayscaleFilter)
            addFilter(contrastFilter1.apply {
                // The threshold is 0.56 + 15 when radiusScale ≥ 0.8251. Below that it is 0.56 −
                // ln((r − 0.8251) / −150293.77). For r = 0.5 the ratio is about 2.163e-6, −ln
                // gives about 13.04, and the threshold is about 13.60.
                sobelThreshold = 0.56F + if (radiusScale >= 0.8251) {
                    15F
                } else {
                    -ln((radiusScale - 0.8251) / -150293.77).toFloat()
                }
                inputBitmap = mask
            })
            addFilter(positionMarkerFilter)
            // Only logs the size of outputBitmap, or null; it changes no data.
            filterSteps.add(CpuStep {
                outputBitmap?.let { bmp ->
                    com.bumptech.glide.c_2.a_4.C(3, "$tag - outputBitmap1 ${bmp.width} ${bmp.height}")
                } ?: com.bumptech.glide.c_2.a_4.C(3, "$tag - outputBitmap1 null")
            })
            addFilter(landmarkFilter1)

            // Uses the same curve minus 0.84 and without the 0.56. For r = 0.5 it gives about
            // 12.20, and for r ≥ 0.8251 it gives 14.16, so this pass sits 1.4 below the first.
            addFilter(contrastFilter2.apply {
                sobelThreshold = (if (radiusScale >= 0.8251) {
                    15F
                } else {
                    -ln((radiusScale - 0.8251) / -150293.77).toFloat()
                }) - 0.84F
                inputBitmap = mask
            })
            // The same positionMarkerFilter instance is added after each Sobel pass, so any state
            // it keeps is shared by both.
            addFilter(positionMarkerFilter)
            filterSteps.add(CpuStep {
                outputBitmap?.let { bmp ->
                    com.bumptech.glide.c_2.a_4.C(3, "$tag - outputBitmap2 ${bmp.width} ${bmp.height}")
                } ?: com.bumptech.glide.c_2.a_4.C(3, "$tag - outputBitmap2 null")
            })
            addFilter(landmarkFilter2)

            addFilter(maskMergeFilter)
            // Unlike the short path, regionTexture is not set here, so spotRemovalFilter keeps
            // whatever value it already holds.
            addFilter(spotRemovalFilter.apply {
                spotStrength = intensity
                maxSpotSize = 200F * radiusScale
                maskBitmap = mask
            })
        }
    }

    /**
     * Reads dstTex, labels its regions, writes the result into glContext's output texture and
     * toggles textureSwapped. A current GL context is needed. outputSize sets both the readback
     * size and the bitmap size. The method throws RuntimeException if the framebuffer is
     * incomplete.
     */
    fun checkPipeline(dstTex: TextureData) {
        val srcTex = glContext?.inputTextureId ?: 0
        val outTex = glContext?.outputTextureId ?: 0
        com.bumptech.glide.c_2.a_4.C(
            3,
            "$tag - checkPipeline inputTex ${srcTex} outputTex ${outTex} readTex ${dstTex.textureId}"
        )
        val width = outputSize.width
        val height = outputSize.height
        val buffer = IntArray(1)
        // A temporary framebuffer lets glReadPixels read dstTex; it is deleted after the readback.
        glGenFramebuffers(1, buffer, 0)
        glBindFramebuffer(GL_FRAMEBUFFER, buffer[0])
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, dstTex.textureId.toInt(), 0)
        if (glCheckFramebufferStatus(GL_FRAMEBUFFER) != GL_FRAMEBUFFER_COMPLETE) {
            throw RuntimeException("FBO not complete")
        }
        // Allocates 4 bytes per RGBA pixel; the float copy needs 4 floats of 4 bytes each per
        // pixel.
        val outputBuffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder())
        val floatBuffer = ByteBuffer.allocateDirect(width * height * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        glReadPixels(0, 0, width, height, GL_RGBA, GL_UNSIGNED_BYTE, outputBuffer)
        outputBuffer.rewind()
        for (i in 0 until height) {
            for (j in 0 until width) {
                // The and 255 undoes sign extension of the byte: −1 becomes 255, which maps to
                // 1.0.
                val r = (outputBuffer.get().toInt() and 255) / 255.0f
                val g = (outputBuffer.get().toInt() and 255) / 255.0f
                val b = (outputBuffer.get().toInt() and 255) / 255.0f
                val a = (outputBuffer.get().toInt() and 255) / 255.0f
                floatBuffer.put(r)
                floatBuffer.put(g)
                floatBuffer.put(b)
                floatBuffer.put(a)
            }
        }
        // flip sets the limit to w·h·4 floats and the position to 0. The absolute get(index) calls
        // below never move the position, so remaining() stays the full count and the bound check
        // only rejects indexes past the end.
        floatBuffer.flip()
        glBindFramebuffer(GL_FRAMEBUFFER, 0)
        glDeleteFramebuffers(1, buffer, 0)

        val tempTime1 = System.currentTimeMillis()
        val width1 = outputSize.width
        val height1 = outputSize.height
        val regions = ArrayList<SpotRegion>()
        // Indexed [x][y], unlike the row-major float buffer.
        val visited = Array(width1) { BooleanArray(height1) }
        var regionCount = 0
        // Group 8-connected pixels whose blue channel exceeds 0.5 into regions
        for (y in 0 until height1) {
            for (x in 0 until width1) {
                // The +2 selects the blue channel. In a 10-pixel-wide image, pixel (3,1) is float
                // (1·10+3)·4+2 = 54.
                val index = (y * width1 + x) * 4 + 2
                if (index < floatBuffer.remaining() && floatBuffer.get(index) > 0.5F) {
                    val start = PixelPoint(x, y)
                    // Each unvisited bright pixel seeds a breadth-first flood fill. Marking pixels
                    // as visited when queued, not when polled, keeps each pixel in the queue at
                    // most once.
                    if (!visited[x][y]) {
                        regionCount++
                        val region = SpotRegion(regionCount)
                        val queue = LinkedList<PixelPoint>()
                        queue.add(start)
                        visited[x][y] = true
                        while (!queue.isEmpty()) {
                            val point = queue.poll()
                            val pointY = point.pixelY
                            // Points are stored as x/width and 1 − y/height, so y is mirrored: row
                            // 0 of a 100-row image becomes 1.0.
                            region.points.add(
                                NormalizedPoint(
                                    point.pixelX.toFloat() / width1,
                                    1 - pointY.toFloat() / height1
                                )
                            )
                            // The bounds grow by min and max from whatever starting values
                            // SpotRegion gives them.
                            val bounds = region.bounds
                            val pointX = point.pixelX
                            bounds.left = minOf(bounds.left, pointX)
                            bounds.top = minOf(bounds.top, pointY)
                            bounds.right = maxOf(bounds.right, pointX)
                            bounds.bottom = maxOf(bounds.bottom, pointY)
                            val offsets = GlHelper.neighborOffsets
                            // Uses the first eight offsets of GlHelper.neighborOffsets; the range
                            // check keeps every neighbour inside the image.
                            for (i in 0 until 8) {
                                val (dx, dy) = offsets[i]
                                val nx = dx + pointX
                                val ny = dy + pointY
                                if (nx >= 0 && nx < width1 && ny >= 0 && ny < height1 && !visited[nx][ny]) {
                                    val neighborIndex = (ny * width1 + nx) * 4 + 2
                                    if (neighborIndex < floatBuffer.remaining() && floatBuffer.get(neighborIndex) > 0.5F) {
                                        visited[nx][ny] = true
                                        queue.add(PixelPoint(nx, ny))
                                    }
                                }
                            }
                        }
                        regions.add(region)
                    }
                }
            }
        }
        AppUtil.logDebug(tag, "祛斑 区域标记耗时 ${System.currentTimeMillis() - tempTime1}")

        val tempTime2 = System.currentTimeMillis()
        // area is simply the point count. Each region is written by exactly one task, so no two
        // tasks touch the same region.
        regions.parallelStream().forEach { region ->
            region.area = region.points.size
        }
        AppUtil.logDebug(tag, "祛斑 区域计数耗时 ${System.currentTimeMillis() - tempTime2}")

        // Logs at most the first ten regions, in scan order starting from row 0.
        regions.take(10).forEach { region ->
            com.bumptech.glide.c_2.a_4.C(
                3,
                "$tag - checkPipeline regions: ${region.id} ${region.area} ${region.points.size}"
            )
        }

        // Keeps regions of 1 to (200 × radiusScale).toInt() pixels; radiusScale 0.5 allows 1..100,
        // and larger regions are dropped.
        val filteredRegions = regions.filter { region ->
            region.area in 1..(200 * radiusScale).toInt()
        }
        com.bumptech.glide.c_2.a_4.C(3, "$tag - checkPipeline filteredRegions size ${filteredRegions.size}")

        val tempTime3 = System.currentTimeMillis()
        val width3 = outputSize.width
        val height3 = outputSize.height
        val bitmap = Bitmap.createBitmap(width3, height3, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = 3f
            isAntiAlias = true
        }
        // Maps normalized points back to pixels and undoes the y mirror: (1 − (1 − y/h))·h returns
        // y, though float rounding followed by toInt can land one pixel lower.
        filteredRegions.forEach { region ->
            val points = region.points.map {
                PixelPoint(
                    (it.pointX * width3).toInt(),
                    ((1 - it.pointY) * height3).toInt()
                )
            }
            points.forEach {
                // The red level is area divided by the size limit: area 50 with radiusScale 1
                // gives 0.25, and the largest kept regions reach 1.0. Color.rgb with floats takes
                // components in 0..1.
                paint.color = Color.rgb(region.area / (200 * radiusScale), 0F, 0F)
                // Each pixel is drawn as a stroked circle of radius 1 with a 3-pixel stroke, so
                // the marks spill onto neighbouring pixels.
                canvas.drawCircle(
                    it.pixelX.toFloat(),
                    it.pixelY.toFloat(),
                    1f,
                    paint
                )
            }
        }
        // The bitmap replaces the contents of glContext's outputTextureId; outTex is 0 when there
        // is no context.
        glBindTexture(GL_TEXTURE_2D, outTex)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)
        GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0)
        glBindTexture(GL_TEXTURE_2D, 0)
        com.bumptech.glide.c_2.a_4.C(
            3,
            "$tag - 祛斑 区域计数Texture生成耗时 ${System.currentTimeMillis() - tempTime3}"
        )

        // Toggles textureSwapped only after the output texture has been written.
        glContext?.run {
            textureSwapped = !textureSwapped
        }
    }
}
