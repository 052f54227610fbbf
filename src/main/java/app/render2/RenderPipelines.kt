package app.render2

import app.frame.AdjustInfo
import app.frame.MaskAdjustInfo
import app.frame.MaskConfig
import app.gl.filter.GLFilter
import app.gl.filter.GlFilterPipeline
import app.image.TaskStep

/*
 * The names GLRenderStep reads its parts by: the edit's mask (maskState), the adjustments inside
 * and outside the mask (maskParams / invertMaskParams), and the two render runs it launches.
 */

val AdjustInfo.maskState: MaskConfig get() = mask
val AdjustInfo.maskParams: MaskAdjustInfo get() = adjustInfo
val AdjustInfo.invertMaskParams: MaskAdjustInfo get() = adjustInfoInverted

/**
 * The preview run: AI adjustments, face beauty, the LUT filter and the adjustments one after the
 * other; with a mask, the masked and inverted-mask adjustments blended through the mask; then the
 * effects. The result goes to the editor (PreviewResultContinuation), then the chain goes on.
 */
suspend fun previewPipeline(
    step: GLRenderStep,
    param: BitmapHolder,
    aiAdjustFilterResult: Pair<List<GLFilter>, List<GlFilterPipeline>>,
    faceBeautyFilterResult: Pair<List<GLFilter>, List<GlFilterPipeline>>,
    baseFilterResult: Pair<List<GLFilter>, List<GlFilterPipeline>>,
    adjustFilterResult: Pair<List<GLFilter>, List<GlFilterPipeline>>,
    maskFilterResult: Pair<List<GLFilter>, List<GlFilterPipeline>>,
    invertMaskFilterResult: Pair<List<GLFilter>, List<GlFilterPipeline>>,
    effectFilterResult: Pair<List<GLFilter>, List<GlFilterPipeline>>,
    task: TaskStep,
) {
    PreviewPipelineContinuation(
        step, param,
        aiAdjustFilterResult, faceBeautyFilterResult, baseFilterResult, adjustFilterResult,
        maskFilterResult, invertMaskFilterResult, effectFilterResult, task,
    ).run()
}

/**
 * The saving run with a mask: the adjustments before the mask, the mask blend, then the effects,
 * each pass on the previous pass's full bitmap (savingRenderCoroutine).
 */
suspend fun savingPipeline(
    step: GLRenderStep,
    holder: app.holder.TaggedHolder,
    useNoTile: Boolean,
    maskBlendResult: Pair<List<GLFilter>, List<GlFilterPipeline>>,
    effectFilterResult: Pair<List<GLFilter>, List<GlFilterPipeline>>,
    aiAdjustFilterResult: Pair<List<GLFilter>, List<GlFilterPipeline>>,
    faceBeautyFilterResult: Pair<List<GLFilter>, List<GlFilterPipeline>>,
    baseFilterResult: Pair<List<GLFilter>, List<GlFilterPipeline>>,
    adjustFilterResult: Pair<List<GLFilter>, List<GlFilterPipeline>>,
    startTime: Long,
    task: TaskStep,
) {
    savingRenderCoroutine(
        step, holder, useNoTile, maskBlendResult, effectFilterResult,
        aiAdjustFilterResult, faceBeautyFilterResult, baseFilterResult, adjustFilterResult,
        startTime, task,
    )
}
