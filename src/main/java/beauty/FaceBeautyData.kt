package beauty

import app.frame.FaceDetectResult
import app.frame.FrameSpec
import app.frame.MaskBitmaps
import app.imagepicker.ImageItem
import com.valmevik.camera.R

/**
 * Portrait beauty settings of one photo: one FrameSpec per item, saved under its label in the
 * adjust JSON ("faceBeauty"). The reshape, iris and hair color items carry images; their weights
 * hold one value per image (reshape: enlarge, width, height, position; iris / hair color: one per
 * choice, the payload naming the target).
 */
class FaceBeautyData {

    val smooth = FrameSpec("skinSmoothing", R.string.beauty_smooth, 0, 0f, 0f, 0.5f, 1f)
    val whiten = FrameSpec("skinWhitening", R.string.skin_whitening, 0, 0f, 0f, 0.5f, 1f)
    val slim = FrameSpec("faceSlim", R.string.beauty_slim, -100, 0.5f, -1f, 0f, 1f)
    val enlarge = FrameSpec("eyeEnlarge", R.string.beauty_enlarge, 0, 0f, 0f, 0.5f, 1f)
    val eyeBright = FrameSpec("eyeBrighten", R.string.beauty_eye_bright, 0, 0f, 0f, 0.5f, 1f)
    val lipColor = FrameSpec("lipColor", R.string.lips_rosy, 0, 0f, 0f, 0.5f, 1f)
    val blush = FrameSpec("blush", R.string.beauty_blush, 0, 0f, 0f, 0.5f, 1f)
    val nose = FrameSpec("nose", R.string.beauty_nose, -100, 0.5f, -1f, 0f, 1f)
    val chin = FrameSpec("chin", R.string.beauty_chin, -100, 0.5f, -1f, 0f, 1f)
    val forehead = FrameSpec("forehead", R.string.beauty_forehead, -100, 0.5f, -1f, 0f, 1f)
    val sharpenFace = FrameSpec("sharpenFace", R.string.beauty_sharpen_face, 0, 0f, 0f, 0.5f, 1f)
    /** The aperture (refocus blur, 0..1): the item that works on the depth map, not on a face. */
    val hairline = FrameSpec("aperture", R.string.aperture, 0, 0f, 0f, 0.5f, 1f)

    val eyeReshape = FrameSpec(
        "eyeReshape", R.string.eye_reshape, -100, 0.5f, -1f, 0f, 1f,
        images = arrayOf(
            ImageItem(R.drawable.eye_enlarge, "", "eyeShapeEnlarge"),
            ImageItem(R.drawable.eye_width, "", "eyeShapeWidth"),
            ImageItem(R.drawable.eye_height, "", "eyeShapeHeight"),
            ImageItem(R.drawable.eye_position, "", "eyeShapePosition")
        ),
        animated = true
    )
    val mouthReshape = FrameSpec(
        "mouthReshape", R.string.mouth_reshape, -100, 0.5f, -1f, 0f, 1f,
        images = arrayOf(
            ImageItem(R.drawable.lip_enlarge, "", "lipsShapeEnlarge"),
            ImageItem(R.drawable.lip_width, "", "lipsShapeWidth"),
            ImageItem(R.drawable.lip_height, "", "lipsShapeHeight"),
            ImageItem(R.drawable.lip_position, "", "lipsShapePosition")
        ),
        animated = true
    )
    val iris = FrameSpec(
        "irisStrength", R.string.eye_lens, 0, 0f, 0f, 0.5f, 1f,
        images = arrayOf(
            ImageItem(R.drawable.iris_1, "", "iris_1"),
            ImageItem(R.drawable.iris_2, "", "iris_2"),
            ImageItem(R.drawable.iris_3, "", "iris_3"),
            ImageItem(R.drawable.iris_4, "", "iris_4"),
            ImageItem(R.drawable.iris_5, "", "iris_5"),
            ImageItem(R.drawable.iris_6, "", "iris_6"),
            ImageItem(R.drawable.iris_7, "", "iris_7"),
            ImageItem(R.drawable.iris_8, "", "iris_8")
        ),
        animated = true
    )
    val hairColor = FrameSpec(
        "hairColorStrength", R.string.hair_color, 0, 0f, 0f, 0.5f, 1f,
        images = arrayOf(
            ImageItem(R.drawable.hair_color_4f351d, "", "#4f351d"),
            ImageItem(R.drawable.hair_color_504e5c, "", "#504e5c"),
            ImageItem(R.drawable.hair_color_5b3b33, "", "#5b3b33"),
            ImageItem(R.drawable.hair_color_653110, "", "#653110"),
            ImageItem(R.drawable.hair_color_6c3423, "", "#6c3423")
        ),
        animated = true
    )
    val skinWarmth = FrameSpec("skinWarmth", R.string.skin_warmth, -100, 0.5f, -1f, 0f, 1f)
    val teethWhitening = FrameSpec("teethWhitening", R.string.teeth_whitening, 0, 0f, 0f, 0.5f, 1f)

    /** Every item, in display order; never shortened. */
    private val all = listOf(
        smooth, whiten, slim, enlarge, eyeBright, eyeReshape, mouthReshape, iris, lipColor,
        blush, nose, chin, forehead, sharpenFace, hairline, hairColor, skinWarmth, teethWhitening
    )

    /** The items shown; the AI panel removes those the face masks can't serve. */
    val specs: ArrayList<FrameSpec> = ArrayList(all)

    val items: List<FrameSpec>
        get() = specs

    /** Face / hair masks found for the photo. */
    var maskBitmaps = MaskBitmaps()

    /** Face and hair masks and reshape points the portrait filters read. */
    var faceResult = FaceDetectResult()

    // The items under the names the filter chains use.
    val skinSmoothing: FrameSpec get() = smooth
    val skinWhitening: FrameSpec get() = whiten
    val faceSlim: FrameSpec get() = slim
    val lipsRosy: FrameSpec get() = lipColor
    val eyeShape: FrameSpec get() = eyeReshape
    val lipsShape: FrameSpec get() = mouthReshape
    val pupil: FrameSpec get() = iris

    fun hasAnyBeauty(): Boolean = specs.any { it.isChanged() }

    /** Copies every item's values (progress, selected index, weights) and the masks. */
    fun copyFrom(src: FaceBeautyData) {
        for (i in all.indices) {
            val dest = all[i]
            val from = src.all[i]
            dest.progress = from.progress
            dest.index = from.index
            dest.weights = ArrayList(from.weights)
        }
        maskBitmaps = src.maskBitmaps
        faceResult = src.faceResult
    }

    override fun equals(other: Any?): Boolean {
        if (other !is FaceBeautyData) return false
        return all.indices.all { all[it] == other.all[it] }
    }

    override fun hashCode(): Int = all.sumOf { it.progress.hashCode() }
}
