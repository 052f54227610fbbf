package com.valmevik.camera.edit.view.splittone

import android.graphics.PointF
import colorpie.ColorPieListener

/*
 * The split-tone page reads and sets its colour pies under these names (setter/getter forms of
 * the pie's hue angle and saturation).
 */

fun SplitToneColorPieView.setListener(listener: ColorPieListener?) {
    this.listener = listener
}

fun SplitToneColorPieView.setHueAngle(angle: Float) {
    hueAngle = angle
}

fun SplitToneColorPieView.getHueAngle(): Float = hueAngle

fun SplitToneColorPieView.setSaturate(value: Float) {
    saturate = value
}

fun SplitToneColorPieView.getSaturate(): Float = saturate

fun SplitToneColorPieView.getCurrentSelectedColor(): Int = currentSelectedColor

var SplitToneColorPieView.currentHueAngle: Float
    get() = hueAngle
    set(value) { hueAngle = value }

var SplitToneColorPieView.currentSaturate: Float
    get() = saturate
    set(value) { saturate = value }

/** Whether a raw (screen) touch point is on the pie's control point. */
fun SplitToneColorPieView.isTouchingControlPoint(point: PointF): Boolean = checkIsTouchControlPoint(point)
