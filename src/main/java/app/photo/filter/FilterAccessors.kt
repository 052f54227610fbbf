package app.photo.filter

import android.graphics.PointF
import android.view.View
import android.widget.Button
import app.filter2.LutFilter
import app.filter2.SizeLevel
import app.gl.filter.LipsCenterShapeFilter
import app.gl.filter.LipsEnlargeFilter
import app.gl.filter.LipsHeightFilter
import app.gl.filter.LipsPositionFilter
import com.bumptech.glide.c_2

// The accessor forms the filter chains call on Kotlin properties of the LUT and the lips filters.

/** Raw LUT strength, 0..1. */
fun LutFilter.getStrength(): Float = strength

/** Raw vignette, 0..1 with 0.5 meaning none. */
fun LutFilter.getVignette(): Float = vignette

/** The grain size the LUT asks for. */
val LutFilter.grainSize: SizeLevel
    get() = size

fun LipsEnlargeFilter.setKeyPoints(points: Array<PointF>) {
    keyPoints = points
}

fun LipsEnlargeFilter.setTargetPoints(points: Array<PointF>) {
    targetPoints = points
}

fun LipsCenterShapeFilter.setLipsKeyPoints(points: Array<PointF>) {
    lipsKeyPoints = points
}

fun LipsCenterShapeFilter.setTargetPoints(points: Array<PointF>) {
    targetPoints = points
}

fun LipsHeightFilter.setKeyPoints(points: Array<PointF>) {
    keyPoints = points
}

fun LipsHeightFilter.setTargetPoints(points: Array<PointF>) {
    targetPoints = points
}

fun LipsPositionFilter.setKeyPoints(points: Array<PointF>) {
    keyPoints = points
}

fun LipsPositionFilter.setTargetPoints(points: Array<PointF>) {
    targetPoints = points
}

/**
 * material-dialogs' View.isVisible as the dialog-button check calls it (c_2.j): a button counts only
 * when visible with non-blank text, any other view when visible; null is not visible.
 */
fun c_2.Companion.j(view: View?): Boolean =
    if (view is Button) {
        view.visibility == View.VISIBLE && view.text.trim().isNotBlank()
    } else {
        view != null && view.visibility == View.VISIBLE
    }
