/*
 * Holds one adjustable frame option: a slider value (progress) or, for animated specs with images,
 * one weight per image. Each is mapped piecewise onto minSize, midSize and maxSize. isChanged
 * compares the current state against the start value size, and equals compares specs with the same
 * label by that state. index chooses which weight getValue reads.
 */
package app.frame

import app.imagepicker.IconStyle
import app.imagepicker.ImageItem
import app.math.MathUtils as MediaUtils
import com.google.android.gms.internal.play_billing.q1_2
import com.valmevik.camera.edit.view.VLSeekBar

class FrameSpec(
    val label: String,
    val width: Int,
    val height: Int,
    val size: Float,
    val minSize: Float,
    val midSize: Float,
    val maxSize: Float,
    val images: Array<ImageItem> = arrayOf(),
    val iconStyle: IconStyle = IconStyle.Round,
    val animated: Boolean = false
) {
    var index: Int = 0
    var callback: ((progress: Float, index: Int) -> Unit)? = null
    var flag: Boolean = false

    var weights: ArrayList<Float> = arrayListOf()

    var ready:Boolean = false

    /**
     * Every image starts at size, so weights has one entry per image; ready is set last, so
     * isChanged reports no change before this block finishes.
     */
    init {
    // 初始化 weights，每个元素值为 size
        weights = images.mapTo(ArrayList()) { size }

        ready =true
    }

    fun isChanged(): Boolean {
        if (!ready) return false
        if (!animated || images.isEmpty()) {
            return !q1_2.o(progress, size, 0.00001f)
        } else {
            return weights.any { !q1_2.o(it, size, 0.00001f) }
        }
    }


    /** The item is in use on the photo (moved off its start value). */
    fun isApplied(): Boolean = isChanged()

    /**
     * index must be within weights. Below 0.5 the weight interpolates between minSize and midSize
     * with t = 2p, otherwise between midSize and maxSize with t = 2p - 1; p = 0.75 passes t = 0.5
     * to the upper half.
     */
    fun getValueAt(index: Int): Float {
        if (animated&&weights.isNotEmpty()) {
            val p = weights[index]
            return when {
                p < 0.5f -> MediaUtils.lerp(minSize, midSize, p * 2)
                else -> MediaUtils.lerp(midSize, maxSize, p * 2 - 1)
            }
        }
        return getValue()
    }

    fun getValue(): Float {
        // Animated specs with images read the weight at the current index instead of progress.
        if (animated && weights.isNotEmpty()) return getValueAt(index)
        return when {
            progress < 0.5f -> MediaUtils.lerp(minSize, midSize, progress * 2)
            else -> MediaUtils.lerp(midSize, maxSize, progress * 2 - 1)
        }
    }

    val range: IntArray = VLSeekBar.primaryColors
    /**
     * Starts at size, the same start value that isChanged compares against.
     */
    var progress = size

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other is FrameSpec) {
            if (label == other.label) {
                // Requires the same label. Non-animated or image-less specs compare progress
                // exactly; the rest need equal weight counts, with every weight within 0.001.
                return if (images.isEmpty()||!animated) progress == other.progress
                else {
                    val mine = weights
                    val theirs = other.weights
                    mine.size == theirs.size && mine.indices.all { i ->
                        Math.abs(mine[i] - theirs[i]) <= 0.001
                    }
                }
            }
        }
        return  false
    }
}
