package app.render2

import app.gl.filter.GLFilter
import app.gl.filter.GlFilterPipeline
import app.holder.TaggedHolder

/*
 * Names the saving render reads its parts by.
 */

/** The saving run's progress report for a render without a mask (ProgressStep 0/1). */
typealias RenderResultCallback = ProgressStep

/** The end of the masked saving run (logs the time, then the chain goes on). */
typealias FocusTask = MaskRenderLambda

/** The bitmap file the saving run renders into (the holder's primary). */
val TaggedHolder.renderedBitmap: Any? get() = primary

/**
 * Filters drawn with the whole photo's coordinates (face points, depth maps, two inputs) give
 * seams when the photo is rendered tile by tile, so a chain holding one is rendered whole.
 */
fun GLFilter.requiresFullImage(): Boolean = isDualInput() || isMultiPass

fun GlFilterPipeline.requiresFullImage(): Boolean = hasActiveFilter || filters.any { it.requiresFullImage() }

/** The crop view draws its bitmap turned by its exifInfo (the crop screen turns this off with notSetExif). */
var com.valmevik.camera.edit.view.crop.TransformImageView.applyExifInfo: Boolean
    get() = !notSetExif
    set(value) {
        notSetExif = !value
    }
