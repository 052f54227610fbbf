package app.imaging

import android.graphics.Bitmap
import app.exif.CameraConfig
import app.filter2.LutFilter
import app.frame.AdjustInfo
import app.frame.CropState
import app.frame.FrameController
import app.frame.MaskAdjustInfo
import app.gl.filter.GLFilter
import app.gl.filter.GlFilterPipeline
import app.gl.filter.LensBlurPipeline
import app.photo.filter.FilterUtils
import beauty.FaceBeautyData
import camera.CameraFilterManager
import java.lang.ref.WeakReference
import store.WatermarkConfig

/**
 * Turns the edit being made (one [AdjustInfo]: LUT filter, sliders, HSL, curve, split tone,
 * effects, face beauty) into GL filters and pipelines for the renderer. The editor makes one per
 * photo and publishes it through [instanceRef]; filter instances are cached by key across renders
 * so a slider move only updates values.
 */
class GLFilterManager {

    /** The edit currently shown; replaced when a preset is applied or the edit is reset. */
    var adjustInfo: AdjustInfo = AdjustInfo()

    /** Frame (border/watermark) controller of the photo, null while no frame is chosen. */
    var sourceHolder: FrameController? = null

    /**
     * The photo's signature watermark (the chosen signature, its position, a picked or handwritten
     * picture of it): the frame panel sets it, the final render draws it.
     */
    var watermarkConfig: WatermarkConfig = WatermarkConfig(24, false)

    /** The watermark under the name the signature panel and the final process read it by. */
    val renderer: WatermarkConfig get() = watermarkConfig

    /** Average luminance of the unedited photo (0..1); contrast and highlight/shadows use it. */
    var intensity: Float = 0.5f

    /** Orientation of the photo in degrees; the glitch effect is rotated by it. */
    var colorIndex: Int = 0

    /** Filters of the main chain, by key. */
    var filterCache: HashMap<String, Any> = HashMap()

    /** Filters of the masked area's chain, by key. */
    val secondaryCache = HashMap<String, Any>()

    /** Filters of the inverted mask's chain, by key. */
    val tertiaryCache = HashMap<String, Any>()

    /** Iris textures for the pupil beautifier, by drawable id. */
    val irisCache = HashMap<Int, Bitmap?>()

    /** The LUT filter of the edit. */
    var selectedFilter: LutFilter?
        get() = adjustInfo.filter
        set(value) {
            adjustInfo.filter = value
        }

    fun selectedFilter(): LutFilter? = adjustInfo.filter

    fun currentFilter(): LutFilter? = adjustInfo.filter

    /** Position of the edit's LUT filter in the filter list, or -1 when none is selected. */
    fun selectedFilterIndex(): Int {
        val id = adjustInfo.filter?.id ?: return -1
        return CameraFilterManager.lutList.indexOfFirst { it.id == id }
    }

    fun getSelectedFilterIndex(): Int = selectedFilterIndex()

    /** The LUT filter with its vignette and grain. */
    fun getBaseFilters(): Pair<List<GLFilter>, List<GlFilterPipeline>> {
        val out = ArrayList<Any>()
        FilterUtils.addLutFilters(adjustInfo.filter, filterCache, out)
        return split(out)
    }

    /** Sliders, HSL, curve, split tone and the effects (glitch, texture, grain, light), in that order. */
    fun getAdjustFilters(): Pair<List<GLFilter>, List<GlFilterPipeline>> {
        val out = ArrayList<Any>()
        FilterUtils.addAdjustFilters(adjustInfo, intensity, colorIndex, filterCache, out)
        val effects = effectFilterSet()
        return split(out.filterNot { filter -> effects.any { it === filter } })
    }

    /** Face beauty filters (skin, face shape, eyes, lips, teeth, hair, iris) for the photo. */
    fun getFaceBeautyFilters(bitmap: Bitmap): Pair<List<GLFilter>, List<GlFilterPipeline>> {
        val out = ArrayList<Any>()
        FilterUtils.addAiAdjustFilters(adjustInfo.faceBeauty, filterCache, irisCache, out)
        return split(out)
    }

    /** Every filter of the main chain, in render order: LUT, adjustments, face beauty. */
    fun getGLFilter(): List<GLFilter> {
        val out = ArrayList<Any>()
        FilterUtils.addLutFilters(adjustInfo.filter, filterCache, out)
        FilterUtils.addAdjustFilters(adjustInfo, intensity, colorIndex, filterCache, out)
        FilterUtils.addAiAdjustFilters(adjustInfo.faceBeauty, filterCache, irisCache, out)
        return out.filterIsInstance<GLFilter>()
    }

    /** Pipelines of the main chain for the photo: the AI pass's refocus, then face beauty's. */
    fun getGLFilterPipeline(bitmap: Bitmap): List<GlFilterPipeline> {
        val out = ArrayList<Any>(getAiAdjustFilters(bitmap).second)
        FilterUtils.addAiAdjustFilters(adjustInfo.faceBeauty, filterCache, irisCache, out)
        return out.filterIsInstance<GlFilterPipeline>()
    }

    /** The effects (glitch, texture, grain, light) alone; the editor renders them after the mask blend. */
    fun getEffectFilters(): Pair<List<GLFilter>, List<GlFilterPipeline>> {
        val out = ArrayList<Any>()
        FilterUtils.addAdjustFilters(adjustInfo, intensity, colorIndex, filterCache, out)
        val effects = effectFilterSet()
        return split(out.filter { filter -> effects.any { it === filter } })
    }

    /** The effect filters among the cached ones (FilterUtils keeps them under "effect-" keys). */
    private fun effectFilterSet(): List<Any> = filterCache.filterKeys { it.startsWith("effect-") }.values.toList()

    /**
     * The adjustments of one side of the mask ([params]: sliders, HSL, curve, split tone), with
     * their filters cached in [cache] (one cache per side, so both sides keep their own values).
     */
    fun getMaskFilters(params: MaskAdjustInfo, cache: HashMap<String, Any>): Pair<List<GLFilter>, List<GlFilterPipeline>> {
        val info = AdjustInfo()
        for (value in info.params) {
            val source = params.adjustments.firstOrNull { it.key == value.key } ?: continue
            value.progress = source.progress
            value.active = source.active
        }
        info.hsl = params.hsl
        info.curve = params.curve
        info.splitTone = params.splitTone
        val out = ArrayList<Any>()
        FilterUtils.addAdjustFilters(info, intensity, colorIndex, cache, out)
        return split(out)
    }

    // Settings the editor sets up when it opens a photo.

    /** Strength the LUT filter starts with. */
    var filterStrength: Float = 0.5f

    /** Loaded LUT tables, texture images, decoded bitmaps and render results, by key. */
    var lutCache: HashMap<String, Any> = HashMap()
    var textureCache: HashMap<String, Any> = HashMap()
    var bitmapCache: HashMap<String, Any> = HashMap()
    var resultCache: HashMap<String, Any> = HashMap()

    /** The frame of the photo (sourceHolder), under the editor's name. */
    var frameConfig: FrameController?
        get() = sourceHolder
        set(value) {
            sourceHolder = value
        }

    /**
     * A photo's parsed edit is about to replace the shown one (TaskRunnable 14, then editInfo =
     * it): the face and mask results already found for this photo carry over into its portrait
     * part, so the AI items keep working without a new detection.
     */
    fun applyAdjustments(adjustments: FaceBeautyData) {
        val current = adjustInfo.faceBeauty
        if (current === adjustments) return
        adjustments.maskBitmaps = current.maskBitmaps
        adjustments.faceResult = current.faceResult
    }

    /** A frame picked in the frame list becomes the photo's frame (sourceHolder). */
    fun updateSource(frame: app.frame.OverlayBase) {
        sourceHolder = FrameController(frame)
    }

    /** The output aspect ratio of framed photos ("1:1" square, otherwise 3:4). */
    var aspectRatio: String = "3:4"

    /** The frame panel's ratio label and toggle read aspectRatio under this name. */
    var cachedKey: String
        get() = aspectRatio
        set(value) {
            aspectRatio = value
        }

    /** The frame output settings the frame panel checks before offering the ratio toggle. */
    inner class FrameSettings {
        /** EXIF frames have a fixed layout and keep the photo's own size: no ratio to pick. */
        val useAlbumSize: Boolean get() = sourceHolder?.isFixedLayout == true
    }

    val settings: FrameSettings get() = FrameSettings()

    /** The edit currently shown (adjustInfo), under the name the mask panel uses. */
    var currentAdjustInfo: AdjustInfo
        get() = adjustInfo
        set(value) {
            adjustInfo = value
        }

    // The AI part of the edit (face detection results and the portrait items), the edit itself and
    // its crop under the names the editor's tasks use.

    /** The AI adjustments (portrait items and the face/mask results they work on) = adjustInfo.faceBeauty. */
    val aiAdjustInfo: FaceBeautyData
        @JvmName("aiAdjustInfo") get() = adjustInfo.faceBeauty

    fun getAiAdjustInfo(): FaceBeautyData = adjustInfo.faceBeauty

    /** The AI items the AI tab shows and the mask buttons check (= aiAdjustInfo). */
    fun aiInfo(): FaceBeautyData = adjustInfo.faceBeauty

    /** The edit shown (adjustInfo); a parsed photo's edit replaces it. */
    var editInfo: AdjustInfo
        get() = adjustInfo
        set(value) {
            adjustInfo = value
        }

    fun editInfo(): AdjustInfo = adjustInfo

    @JvmName("adjustInfoNow")
    fun getAdjustInfo(): AdjustInfo = adjustInfo

    /** The edit's crop and rotation as the crop panel's ruler names them (cropParams = adjustInfo.cropRotate). */
    inner class EditParams {
        val cropParams: CropState get() = adjustInfo.cropRotate
    }

    fun getEditParams(): EditParams = EditParams()

    /** The edit the mask panel's final mask goes into (its maskBitmap). */
    fun activeFilter(): AdjustInfo = adjustInfo

    @JvmName("assignSelectedFilter")
    fun setSelectedFilter(filter: LutFilter?) {
        adjustInfo.filter = filter
    }

    /**
     * The AI pass the editor renders before the face beauty pass, on the whole photo ([bitmap]
     * gives its size): refocus, with the AI tab on, once the depth map is found and the aperture
     * item is moved. It blurs the photo by each pixel's depth away from the depth at the focus
     * point (aiAdjustInfo.maskBitmaps.strength, which a tap on the photo sets).
     */
    fun getAiAdjustFilters(bitmap: Bitmap): Pair<List<GLFilter>, List<GlFilterPipeline>> {
        val ai = adjustInfo.faceBeauty
        if (!CameraConfig.aiTabEnabled || !ai.hairline.isChanged() || !ai.maskBitmaps.hasResultBitmap()) {
            return Pair(emptyList(), emptyList())
        }
        val lensBlur = filterCache.getOrPut("lensBlur") { LensBlurPipeline() } as LensBlurPipeline
        lensBlur.depthBitmap = ai.maskBitmaps.resultBitmap
        lensBlur.focusDepth = ai.maskBitmaps.strength
        lensBlur.strength = ai.hairline.getValue()
        return Pair(emptyList(), listOf(lensBlur))
    }

    private fun split(out: List<Any>): Pair<List<GLFilter>, List<GlFilterPipeline>> =
        Pair(out.filterIsInstance<GLFilter>(), out.filterIsInstance<GlFilterPipeline>())

    companion object {
        /** The editor's live manager; views and render steps reach it here. */
        @JvmField
        var instanceRef: WeakReference<GLFilterManager>? = null

        val instance: WeakReference<GLFilterManager>?
            get() = instanceRef

        val glFilterManager: WeakReference<GLFilterManager>?
            get() = instanceRef
    }
}
