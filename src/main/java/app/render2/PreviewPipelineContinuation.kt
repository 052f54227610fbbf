/*
 * Runs a preview bitmap through fixed GL filter stages and hands the result to
 * PreviewResultContinuation on the main thread. Stages 1 to 4 always run in order, each feeding
 * the next. With a mask bitmap, stage 5 and stage 6 both start from the stage-4 output. The two
 * results are merged through the mask by two cached blend filters, and then the final stage runs.
 * Without a mask, the stage-4 output goes straight to the final stage.
 */
package app.render2

import android.graphics.Bitmap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import app.imaging.GLFilterManager

import app.gl.filter.MaskBlendFilter
import app.gl.filter.CameraGlRenderer
import app.gl.filter.GLFilter
import app.gl.filter.GlFilterPipeline

/**
 * Preview pipeline - chains all filter stages with final bitmap result
 */
class PreviewPipelineContinuation(
    private val renderStep: GLRenderStep,
    private val options: BitmapHolder,
    private val stage1Lists: Pair<List<GLFilter>, List<GlFilterPipeline>>,
    private val stage2Lists: Pair<List<GLFilter>, List<GlFilterPipeline>>,
    private val stage3Lists: Pair<List<GLFilter>, List<GlFilterPipeline>>,
    private val stage4Lists: Pair<List<GLFilter>, List<GlFilterPipeline>>,
    private val stage5Lists: Pair<List<GLFilter>, List<GlFilterPipeline>>,
    private val stage6Lists: Pair<List<GLFilter>, List<GlFilterPipeline>>,
    private val finalLists: Pair<List<GLFilter>, List<GlFilterPipeline>>,
    private val onComplete: () -> Unit
) {
    /**
     * Must be called from a coroutine, because it suspends during the mask blend render and while
     * switching to the main dispatcher.
     */
    suspend fun run() {
        var resultBitmap: Bitmap? =
            renderStep.renderPreview(
                options.previewBitmap,
                stage1Lists.first,
                stage1Lists.second
            )
        resultBitmap = renderStep.renderPreview(resultBitmap, stage2Lists.first, stage2Lists.second)
        resultBitmap = renderStep.renderPreview(resultBitmap, stage3Lists.first, stage3Lists.second)
        resultBitmap = renderStep.renderPreview(resultBitmap, stage4Lists.first, stage4Lists.second)

        // With no mask, the stage 5 and stage 6 lists are never used.
        if (options.resultBitmap == null) {
            resultBitmap = renderStep.renderPreview(resultBitmap, finalLists.first, finalLists.second)
        } else {
            val bitmap1: Bitmap =
                renderStep.renderPreview(
                    resultBitmap,
                    stage5Lists.first,
                    stage5Lists.second
                )
            // This also starts from the stage-4 output, not from bitmap1, so the two branches do
            // not depend on each other.
            val bitmap2: Bitmap =
                renderStep.renderPreview(
                    resultBitmap,
                    stage6Lists.first,
                    stage6Lists.second
                )
            val mask: Bitmap? = options.resultBitmap

            // Combine both branches through the mask bitmap
            val filterMgr: GLFilterManager = renderStep.filterManager
            // Blend filters are cached by key and reused across runs, so their fields are
            // overwritten on every run. If the cache holds a different type under this key, the
            // `!!` throws.
            val blendFilter = (filterMgr.filterCache.getOrPut("maskBlend") {
                MaskBlendFilter()
            } as? MaskBlendFilter)?.apply {
                effectedBitmap = bitmap1
                maskBitmap = mask
                invert = false
            }!!

            // This differs from the filter above only in using the stage-6 output and setting
            // `invert` to true.
            val invertBlend =
                (filterMgr.filterCache.getOrPut("invertMaskBlend") { MaskBlendFilter() } as? MaskBlendFilter)
                    ?.apply {
                        effectedBitmap = bitmap2
                        maskBitmap = mask
                        invert = true
                    }!!

            // Suspends until `cont` is resumed. Both blend filters are rendered over the stage-4
            // output, and the render callback forwards its value and time to a BitmapResultHandler
            // that holds `cont`.
            resultBitmap = suspendCancellableCoroutine { cont ->
                val temp = renderStep.glRender
                val args = arrayListOf(blendFilter, invertBlend)
                CameraGlRenderer.requestRender(
                    temp,
                    resultBitmap,
                    args,
                    null,
                    0.0f,
                    ArrayList<GlFilterPipeline>(),
                    { value, time -> BitmapResultHandler(0, cont).invoke(value, time) },
                    12
                )
                // If the coroutine is cancelled while waiting, the shared previewCancelHandler
                // logs the cancellation.
                cont.invokeOnCancellation(RenderStepErrorHandler.previewCancelHandler)
            }

            resultBitmap = renderStep.renderPreview(resultBitmap, finalLists.first, finalLists.second)
        }

        // PreviewResultContinuation touches activity views, so it must run on the main thread.
        withContext(Dispatchers.Main) {
            PreviewResultContinuation(renderStep, resultBitmap, onComplete).run()
        }
    }
}
