package com.valmevik.camera.edit.view.crop

import android.graphics.Matrix
import android.graphics.RectF

/**
 * Crop state of a crop image view, in the pixels of the image it shows: the crop rect, the bounds
 * of the image, the view's image scale and angle, and the image matrix.
 */
class ImageState(
    val cropRect: RectF,
    val currentImageRect: RectF,
    val scale: Float,
    val angle: Float,
    val currentMatrix: Matrix
) {
    val imageMatrix: Matrix
        get() = currentMatrix

    override fun toString(): String =
        "ImageState(cropRect=$cropRect, currentImageRect=$currentImageRect, scale=$scale, angle=$angle)"
}
