/*
 * Runs one step of the final export as a NamedTask, in one of two modes chosen by the constructor.
 * The (activity, resultRef) constructor makes the "crop" task, mode 0. That task decodes the
 * unedited source file, stores it as the activity's original bitmap holder and hands it to
 * imageCropManager.cropBitmap along with its resultRef and the TaskStep. The (resultRef, activity)
 * constructor makes the "draw" task, mode 1. That task turns the tiled file in resultRef into
 * activity.renderedBitmapHolder, drawing on it only when a frame, mosaic, overlay or watermark is
 * set, then closes and deletes the tiled files and invokes the step.
 */
package app.photoedit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.filter2.TextBackground
import app.filter2.WatermarkType
import app.frame.FrameStyle
import app.frame.MosaicType
import app.image.NamedTask
import app.image.TaskStep
import app.imaging.BitmapFileForTiled
import app.imaging.ResultKind
import processing.ProcessResult as ArrayPool
import com.google.android.gms.internal.measurement.t6_2
import com.valmevik.camera.edit.activity.PhotoEditActivity
import kotlin.jvm.internal.Ref

class ImageProcessTask private constructor(
    val mode: Int,
    val activity: PhotoEditActivity,
    val resultRef: Ref.ObjectRef<BitmapFileForTiled?>,
    name: String
) : NamedTask(name) {

    /**
     * Only the argument order selects the mode: activity first gives the crop task.
     */
    constructor(
        activity: PhotoEditActivity,
        resultRef: Ref.ObjectRef<BitmapFileForTiled?>
    ) : this(0, activity, resultRef, "crop")

    /**
     * With resultRef first, this constructor gives the draw task.
     */
    constructor(
        resultRef: Ref.ObjectRef<BitmapFileForTiled?>,
        activity: PhotoEditActivity
    ) : this(1, activity, resultRef, "draw")

    override fun process(step: TaskStep) {
        when (mode) {
            0 -> {
                val message = t6_2.i(PhotoEditActivity.TAG, "tag", " - doFinalProcess, 开始裁剪 -----")
                com.bumptech.glide.c_2.a_4.C(4, message)
                val startTime = System.currentTimeMillis()
                val versionFiles = activity.imageFileManager.versionFiles
                // If no NoEffectSource version exists, or decoding returns null, source is null
                // and the !! below throws NullPointerException. The crop task therefore requires
                // that version file.
                val source: Bitmap? = if (versionFiles.containsKey(ResultKind.NoEffectSource)) {
                    versionFiles[ResultKind.NoEffectSource]?.let { versionFile ->
                        BitmapFactory.decodeFile(versionFile.file.absolutePath)
                    }
                } else {
                    null
                }
                activity.originalBitmapHolder = ArrayPool(source!!)
                activity.root2.post(PhotoEditRunnable(activity, 19))
                // The step is handed to WorkThreadPostAction, along with the start time, resultRef
                // and source, and is not invoked here.
                activity.imageCropManager.cropBitmap(
                    source,
                    false,
                    WorkThreadPostAction(
                        activity,
                        startTime,
                        resultRef,
                        source,
                        step
                    )
                )
            }

            else -> {

                val resultFile = this.resultRef
                // With no tiled result, the draw task finishes at once by invoking the step.
                if (resultFile.element == null) {
                    step.invoke()
                    return
                }

                val startTime = System.currentTimeMillis()
                val tag = PhotoEditActivity.TAG
                activity.root2.post(PhotoEditRunnable(activity, 22))
                val appliedFilter = activity.filterManager.selectedFilter
                val appliedMosaicEffect = activity.filterManager.adjustInfo.effect.mosaicState
                val appliedOverlay = activity.filterManager.sourceHolder.overlay
                val renderer = activity.filterManager.renderer

                // Each flag is true when its decoration is set: a filter frame type other than
                // TextBackground.none's ordinal, a mosaic type other than none, an overlay mode
                // other than FrameStyle.None, or a watermark target other than None.
                val abort = appliedFilter != null && appliedFilter.frameType != TextBackground.none.ordinal
                val abort_2 = appliedMosaicEffect != null && appliedMosaicEffect.mosaicType != MosaicType.none
                val abort_3 = appliedOverlay != null && appliedOverlay.mode != FrameStyle.None
                val abort_4 = renderer != null && renderer.target.type != WatermarkType.None
                // Despite their names, width, height and currentTimeMillis hold durations in ms:
                // reading the full bitmap, drawing, and building the holder.
                var width: Long
                var height: Long
                var currentTimeMillis: Long
                if (abort || abort_2 || abort_3 || abort_4) {
                    currentTimeMillis = System.currentTimeMillis()
                    val outputBitmap = resultFile.element!!.readFullBitmap()
                    width = System.currentTimeMillis() - currentTimeMillis
                    currentTimeMillis = System.currentTimeMillis()
                    val resultBitmap = activity.drawThings(outputBitmap, false)
                    height = System.currentTimeMillis() - currentTimeMillis
                    currentTimeMillis = System.currentTimeMillis()
                    // When drawThings' result equals the bitmap read from the file, the holder
                    // points at the output file and its image size. Otherwise it wraps the new
                    // bitmap.
                    if (outputBitmap == resultBitmap) {
                        activity.renderedBitmapHolder =
                            ArrayPool(
                                resultFile.element!!.outputFile,
                                resultFile.element!!.imageSize
                            )
                    } else {
                        activity.renderedBitmapHolder = ArrayPool(resultBitmap)
                    }
                    currentTimeMillis = System.currentTimeMillis() - currentTimeMillis
                } else {
                    // Nothing has to be drawn: the output file is used as it is
                    currentTimeMillis = System.currentTimeMillis()
                    activity.renderedBitmapHolder =
                        ArrayPool(
                            resultFile.element!!.outputFile,
                            resultFile.element!!.imageSize
                        )
                    currentTimeMillis = System.currentTimeMillis() - currentTimeMillis
                    width = 0
                    height = 0
                }

                // Example: with 120 ms to read, 80 ms to draw and 5 ms for the holder, the message
                // gives the total since startTime, then getOutputBitmap(120) + draw(80) +
                // resultToNewBitmapFile(5). The path with nothing to draw reports 0 for the first
                // two.
                val message = "doFinalProcess, 绘制完毕，耗时: " + (System.currentTimeMillis() - startTime) + "ms = getOutputBitmap(" + width + ") + " + "draw(" + height + ") + " + "resultToNewBitmapFile(" + currentTimeMillis + ")"
                com.bumptech.glide.c_2.a_4.C(4, t6_2.m(t6_2.p(tag, "tag", message, "msg", tag), " - ", message))
                // The tiled result's channels are closed and its input and output files deleted
                // before the step is invoked.
                resultFile.element?.let { pair ->
                    pair.readChannel?.close()
                    pair.writeChannel?.close()
                    pair.inputFile.delete()
                    pair.outputFile.delete()
                }
                step.invoke()
            }
        }
    }
}
