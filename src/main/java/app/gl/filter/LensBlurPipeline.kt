package app.gl.filter

import android.graphics.Bitmap

/**
 * Refocus, the AI pass's depth of field: from the depth map ([depthBitmap]) and the depth at the
 * focus point ([focusDepth]), the parts behind and in front of the focus are found (FocusFarDepth,
 * FocusNearDepth) and joined into one blur mask (DepthMask); the photo is blurred by them
 * (LensBlurBokeh, then LensBlurBokeh2 across and down) and merged over the sharp photo by the mask
 * (LensBlurMerge). [strength] (0..1, the aperture item) sets the blur radius.
 */
class LensBlurPipeline : GlFilterPipeline() {
    override val tag = "GLFilterLensBlurPipeline"

    override var name: String = tag

    var depthBitmap: Bitmap? = null
    var focusDepth = 0f
    var strength = 0f

    // Saved copies of the stages later passes read after the ping-pong textures moved on.
    private val origin = SaveOutputFilter()
    private val depth = PrepareTextureFilter()
    private val far = FocusFarDepthFilter().apply { name = "GLFilterFocusFarDepth" }
    private val farOut = SaveOutputFilter()
    private val near = FocusNearDepthFilter().apply { tagName = "GLFilterFocusNearDepth" }
    private val nearOut = SaveOutputFilter()
    private val mask = DepthMaskFilter().apply { name = "GLFilterDepthMask" }
    private val maskOut = SaveOutputFilter()
    private val bokeh = LensBlurBokehFilter().apply { logTag = "GLFilterLensBlurBokeh" }
    private val across = LensBlurBokeh2Filter().apply { direction = arrayOf(1f, 0f) }
    private val down = LensBlurBokeh2Filter().apply { direction = arrayOf(0f, 1f) }
    private val merge = LensBlurMergeFilter().apply { programName = "GLFilterLensBlurMerge" }

    override fun release() {
        depth.inputBitmap = depthBitmap
        far.focusPoint = focusDepth
        far.power = 2f
        near.focusDepth = focusDepth
        near.powerValue = 2f
        // the radius is given for a 1080 px short side
        val radius = strength * 30f * GlHelper.computeBlurScale(outputSize)
        bokeh.radius = radius
        bokeh.aspect = outputSize.width.toFloat() / outputSize.height
        bokeh.edge = 0.05f
        bokeh.bokehWeightBias = 1f
        bokeh.bokehMultiply = 1f
        bokeh.iterations = 32f
        bokeh.power = arrayOf(1f, 1f, 1f, 1f)
        across.radius = radius
        down.radius = radius
        listOf(origin, depth, far, farOut, near, nearOut, mask, maskOut, bokeh, across, down, merge).forEach { addFilter(it) }
    }

    override fun onFilterAdded(filter: GLFilter) {
        com.bumptech.glide.c_2.a_4.C(3, "$tag - onFilterPrepared name: ${filter.name}")
    }

    /** A drawn stage's texture goes to the passes after it that read it. */
    override fun onFilterRemoved(filter: GLFilter) {
        when (filter) {
            origin -> {
                bokeh.inputTexture = origin.textureId
                merge.originTexture = origin.textureId
            }
            depth -> {
                far.inputTexture = depth.textureId
                near.textureId = depth.textureId
            }
            farOut -> {
                mask.farDepthTexture = farOut.textureId
                bokeh.farDepthTexture = farOut.textureId
            }
            nearOut -> bokeh.nearDepthTexture = nearOut.textureId
            maskOut -> {
                across.depthTexture = maskOut.textureId
                down.depthTexture = maskOut.textureId
                merge.depthTexture = maskOut.textureId
            }
        }
    }
}
