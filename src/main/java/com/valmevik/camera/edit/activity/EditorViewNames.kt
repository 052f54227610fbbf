package com.valmevik.camera.edit.activity

import android.graphics.Bitmap
import android.graphics.PointF
import app.camera.filter2.VerticalFilterAdapter
import app.filter2.LutFilter
import app.gl.filter.CameraGlRenderer
import app.gl.filter.GlSurfaceProvider
import com.valmevik.camera.edit.view.filter.PhotoEditFilterListView
import com.valmevik.camera.edit.view.hsl.HSLAdjustView
import com.valmevik.camera.edit.view.hsl.HSLColorPickerView

/*
 * The editor's views' members under the names PhotoEditActivity uses for them (the HSL colour
 * picker's loupe, the HSL panel's picked colour, the filter list's adapter).
 */

/** The image the loupe magnifies. */
var HSLColorPickerView.imageBitmap: Bitmap?
    get() = bitmap
    set(value) {
        bitmap = value
    }

/** The sampled point, normalised to the image (0..1). */
var HSLColorPickerView.samplePoint: PointF
    get() = point
    set(value) {
        point = value
    }

var HSLColorPickerView.imageOrientationDegree: Int
    get() = rotation
    set(value) {
        rotation = value
    }

var HSLColorPickerView.pickedColor: Int
    get() = color
    set(value) {
        color = value
    }

/** How far the loupe's magnified region is shown (1 = fully). */
var HSLColorPickerView.highlightLevel: Float
    get() = displayRegionScale
    set(value) {
        setDisplayRegionScale(value)
    }

/** The task that hides the loupe. */
val HSLColorPickerView.hideRunnable get() = viewHelper

/** The colour picked on the image selects the HSL panel's colour ring(s). */
fun HSLAdjustView.setPickedColor(color: Int) = setSelectedColor(color)

val PhotoEditFilterListView.logTag: String get() = TAG
val PhotoEditFilterListView.listAdapter: VerticalFilterAdapter? get() = filterAdapter

fun VerticalFilterAdapter.selectIndex(index: Int) = selectItem(index)

/** The LUT filter's strength as the editor's filter slider shows it. */
fun LutFilter.intensity(): Float = strengthValue

/** The filter's grain, the editor's texture slider. */
val LutFilter.texture: Float get() = grainStrength
val LutFilter.defaultTexture: Float get() = defaultGrainStrength

/** The view the renderer draws into and asks for redraws (previewHost). */
var CameraGlRenderer.listener: GlSurfaceProvider?
    get() = previewHost
    set(value) {
        previewHost = value
    }
