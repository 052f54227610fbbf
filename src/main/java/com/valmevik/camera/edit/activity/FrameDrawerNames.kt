package com.valmevik.camera.edit.activity

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import app.exif.CameraExif
import app.frame.FrameController
import app.frame.FrameStyle
import app.frame.LogoSelection
import app.frame.OverlayBase

/*
 * The photo frame's parts under the names PhotoEditActivity.drawThings calls them by: the frame
 * config (FrameController) holds the drawer (its OverlayBase) and the chosen logo; the drawer's
 * steps are OverlayBase's hooks, in the order drawThings layers them.
 */

val FrameController.drawer: OverlayBase get() = target
val FrameController.selectedFrame: LogoSelection? get() = callback

/*
 * The done button's member check asks whether the chosen logo is free and the frame a member's one.
 * No frame or logo class carries such a mark, so none counts as free: a logo in use on a frame needs
 * membership (the check stays closed).
 */
val LogoSelection.isFree: Boolean get() = false
val FrameController.isPro: Boolean get() = true

val OverlayBase.frameType: FrameStyle get() = mode

/** Size of the framed output for an image of [size] at the output [aspectRatio]. */
fun OverlayBase.outputSize(size: Size, aspectRatio: Float, orientation: Int, isOutputImage: Boolean): Size =
    fitSizeForRotation(size, aspectRatio, orientation, isOutputImage)

/** The frame's backdrop over the whole canvas. */
fun OverlayBase.drawBackground(canvas: Canvas, orientation: Int) = onDrawBorder(canvas, orientation)

/** The decorated area inside the frame for an image of the given width/height [ratio]. */
fun OverlayBase.displayFrameSize(frameSize: Size, ratio: Float, scale: Float): Size = scaleSize(frameSize, ratio, scale)

fun OverlayBase.drawBorder(canvas: Canvas, rect: RectF, paint: Paint, scale: Float, orientation: Int) =
    onDrawPaint(canvas, rect, paint, scale, orientation)

fun OverlayBase.drawShadow(canvas: Canvas, rect: RectF, orientation: Int, scale: Float) = onDrawFrame(canvas, rect, orientation, scale)

fun OverlayBase.drawLining(canvas: Canvas, rect: RectF, orientation: Int, scale: Float) = onDrawCorners(canvas, rect, orientation, scale)

/** The image's size inside the decorated area. */
fun OverlayBase.displayImageSize(displayFrameSize: Size, scale: Float): Size = adjustSize(displayFrameSize, scale)

/** Where the image goes in the frame bitmap. */
fun OverlayBase.imageRect(frameSize: Size, displayImageSize: Size, orientation: Int): Rect =
    computeDisplayRect(frameSize, displayImageSize, orientation)

fun OverlayBase.drawOverlay(canvas: Canvas, rect: RectF, orientation: Int) = onDrawGrid(canvas, rect, orientation)

/** The EXIF line with the chosen logo (none drawn when none is chosen: null) and the model name. */
fun OverlayBase.drawExif(canvas: Canvas, exif: CameraExif, logo: LogoSelection?, modelName: String) =
    onDrawExif(canvas, exif, logo, modelName)
