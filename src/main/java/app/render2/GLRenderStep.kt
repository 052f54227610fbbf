/*
 * Runs the GPU filter stage of a photo edit in one of two modes chosen by the constructor: mode 0
 * renders the on-screen preview from the activity's cached crop bitmap, and mode 1 renders the
 * file being saved, either whole or in tiles. process reads the edit state, asks filterManager for
 * each group of filters and pipelines, and then takes one of three routes: it invokes the task at
 * once when there is nothing to render, hands it to a coroutine, or hands it to completion
 * callbacks. renderFinal and renderPreview turn the callback-style tile processor and renderer
 * calls into suspending functions. target holds the input for the chosen mode and is cast to match
 * that mode.
 */
package app.render2

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.holder.TaggedHolder
import app.image.NamedTask as RenderStep
import app.image.TaskStep
import app.imaging.BitmapFileForTiled
import app.imaging.GLFilterManager
import app.imaging.ResultKind as ImageVersion
import app.imaging.TileProcessor
import app.gl.filter.CameraGlRenderer
import app.gl.filter.CopyFilter2
import app.gl.filter.GLFilter
import app.gl.filter.GlFilterPipeline
import app.gl.filter.GpuStep
import app.gl.filter.MaskMultiBlendFilter
import app.gl.filter.PipelineFilterGroup
import app.gl.filter.PrepareTextureFilter
import app.gl.filter.SaveOutputFilter
import app.util4.AppUtil
import app.photoedit.EditMode
import app.viewmodel.PhotoEditViewModel
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.activity.PreviewRenderCallback as PreviewParamProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Private: instances come only from the two secondary constructors, which pair mode 0 with a
 * PreviewParamProvider target and mode 1 with a TaggedHolder target; process casts target by mode,
 * so any other pairing would fail with ClassCastException.
 */
class GLRenderStep private constructor(
    private val mode: Int,
    name: String,
    private val viewModel: PhotoEditViewModel,
    val glRender: CameraGlRenderer,
    val filterManager: GLFilterManager,
    private val target: Any
) : RenderStep(name) {

    /** The preview run's parameters (mode 0). */
    val previewCallback: Any get() = target

    /** The saving run's output holder (mode 1): its progress reports and the result file's reference. */
    val source: Any get() = target
    /**
     * Casts target, so it throws ClassCastException on a step built with the preview constructor;
     * previewCallback and source return the same object uncast.
     */
    val resultHolder: TaggedHolder get() = target as TaggedHolder

    /** renderFinal for the saving run's filter lists, which come as plain lists. */
    suspend fun renderFinal(tileProcessor: TileProcessor, file: BitmapFileForTiled,
            filters: List<Any?>, pipelines: List<Any?>, wholeBitmap: Boolean, progress: ProgressStep): Any? =
        renderFinal(tileProcessor, file, filters.filterIsInstance<GLFilter>(), pipelines.filterIsInstance<GlFilterPipeline>(),
            wholeBitmap) { progress.invoke(it) }

    /**
     * Preview constructor: mode 0, named PreviewGLRenderStep.
     */
    constructor(
        viewModel: PhotoEditViewModel, glRender: CameraGlRenderer, filterManager: GLFilterManager, provider: PreviewParamProvider
    ) : this(0,  "PreviewGLRenderStep", viewModel, glRender, filterManager, provider)

    companion object {
        @JvmStatic
        fun logFilters(name: String, list: List<GLFilter>, pipelineList: List<GlFilterPipeline>) {
            val header = "doPreviewProcess, GLRender, ===== $name list ====="
            com.bumptech.glide.c_2.b()
            com.bumptech.glide.c_2.a_4.C(4, "PreviewGLRenderStep - $header")
            list.forEach {
                val line = "doPreviewProcess, GLRender, filter: " + it.getFragmentShaderName()
                com.bumptech.glide.c_2.b()
                com.bumptech.glide.c_2.a_4.C(4, "PreviewGLRenderStep - $line")
            }
            pipelineList.forEach {
                val prefix = "doPreviewProcess, GLRender, filterPipeline: "
                // Only GpuStep entries are listed and each name is followed by "|"; for example,
                // GpuSteps with shaders A and B give "A|B|", and a pipeline with no GpuStep gives
                // an empty suffix.
                val steps = it.filterSteps.filterIsInstance<GpuStep>().joinToString("") { step -> step.filter.getFragmentShaderName() + "|" }
                com.bumptech.glide.c_2.b()
                com.bumptech.glide.c_2.a_4.C(4, "PreviewGLRenderStep - $prefix$steps")
            }
        }
    }

    /**
     * Suspends until the continuation given to FlagSetter is resumed; wholeBitmap picks
     * processWholeBitmap with flag 0 or runTiledPipeline with flag 1, and onBitmap is forwarded
     * unchanged as the Float callback. The result is Unit, typed here as Any?.
     */
    suspend fun renderFinal(tileProcessor: TileProcessor, file: BitmapFileForTiled,
            filters: List<GLFilter>, pipelines: List<GlFilterPipeline>, wholeBitmap: Boolean, onBitmap: (Float) -> Unit) : Any? {
        return suspendCancellableCoroutine<Unit> { continuation ->
            if (wholeBitmap) {
                val callback = FlagSetter(continuation, 0)
                tileProcessor.processWholeBitmap(file, glRender, filters, pipelines, onBitmap, callback)

                // The cancellation handler is empty, so cancelling resumes the caller with
                // CancellationException but nothing here tells the tile processor to stop.
                continuation.invokeOnCancellation { }
            }
            else {
                val callback = FlagSetter(continuation, 1)
                tileProcessor.runTiledPipeline(file, glRender, filters, pipelines, onBitmap, callback)

                continuation.invokeOnCancellation { }
            }
        }
    }

    /**
     * Suspends until BitmapResultHandler, which receives each (value, time) pair the renderer
     * reports, resumes the continuation with a Bitmap; a null bitmap is passed through to the
     * renderer as is.
     */
    suspend fun renderPreview(bitmap: Bitmap?, filters: List<GLFilter>, pipelines: List<GlFilterPipeline>) : Bitmap {
        return suspendCancellableCoroutine<Bitmap> { continuation ->
            val callback = BitmapResultHandler(0, continuation)

            // the two parameters between the filters and the pipelines keep their defaults
            CameraGlRenderer.requestRender(glRender, bitmap, filters, null, 1f, pipelines, { value, time -> callback.invoke(value, time) }, 12)

            // Same empty cancellation handler as in renderFinal.
            continuation.invokeOnCancellation { }
        }
    }

    /**
     * Saving constructor: mode 1, named SavingGLRenderStep, with the holder that carries the file
     * reference and the activity.
     */
    constructor(
        viewModel: PhotoEditViewModel, glRender: CameraGlRenderer, filterManager: GLFilterManager, outputHolder: TaggedHolder
    ) : this(1, "SavingGLRenderStep", viewModel, glRender, filterManager, outputHolder)

    override fun process(task: TaskStep) {
        when (mode) {
            0 -> {
                // Preview path: every value read from the activity goes into one BitmapHolder
                // first, and the rest of this branch reads only from that holder.
                val provider = target as PreviewParamProvider
                val activity = provider.activity

                val param = BitmapHolder().apply {
                    // Falls back to 0.5 when the cache has no NoEffectSource entry or when its
                    // brightness is null.
                    this.scale = activity.imageFileManager.cache[ImageVersion.NoEffectSource]?.brightness ?: 0.5f
                    this.frameIndex = activity.imageOrientation
                    this.model = activity.editState.mode
                    this.count = activity.renderCounter
                    this.previewBitmap = activity.cachedCropBitmap
                    this.sourceBitmap = activity.thumbnailBitmap
                    // The mask bitmap is passed only while the mask state is enabled; otherwise it
                    // is null.
                    this.resultBitmap = if (activity.filterManager.adjustInfo.maskState.isEnabled()) activity.filterManager.adjustInfo.maskBitmap else null
                }

                AppUtil.logInfo("PreviewGLRenderStep","doPreviewProcess, GLRender "+"------- start -------")

                // Both values go into the shared GLFilterManager instance, when one is set, before
                // any filter lists are built.
                GLFilterManager.instanceRef?.get()?.intensity = param.scale
                GLFilterManager.instanceRef?.get()?.colorIndex = param.frameIndex

                // 如果当前是 addFrame 模式，并且渲染结果不为空，则这一步直接跳过
                if (param.model == EditMode.AddFrame && param.sourceBitmap != null && param.count > 0) {
                    AppUtil.logInfo("PreviewGLRenderStep","doPreviewProcess, GLRender, 在 addFrame 模式，并且渲染结果不为空，这一步直接跳过")
                    task.invoke()
                }
                else {
                    val previewBitmap = param.previewBitmap

                    if (previewBitmap == null) {
                        // With no cropped preview there is nothing to render, so the chain
                        // continues with no new bitmap.
                        task.invoke()
                    }
                    else {
                        // The AI-adjust and face-beauty lists come from the preview bitmap, while
                        // the rest come from filterManager state; the two mask lists use separate
                        // caches, secondaryCache for the mask and tertiaryCache for the inverted
                        // mask.
                        val aiAdjustFilterResult = filterManager.getAiAdjustFilters(previewBitmap)

                        val faceBeautyFilterResult = filterManager.getFaceBeautyFilters(param.previewBitmap!!)

                        val baseFilterResult = filterManager.getBaseFilters()
                        val adjustFilterResult = filterManager.getAdjustFilters()
                        val maskFilterResult = filterManager.getMaskFilters(
                            filterManager.adjustInfo.maskParams,
                            filterManager.secondaryCache
                        )
                        val invertMaskFilterResult = filterManager.getMaskFilters(
                            filterManager.adjustInfo.invertMaskParams,
                            filterManager.tertiaryCache
                        )
                        val effectFilterResult = filterManager.getEffectFilters()

                        // Only the main, mask and inverted-mask lists go to logFilters.
                        logFilters("mainFilters", adjustFilterResult.first, adjustFilterResult.second)
                        logFilters("maskFilters", maskFilterResult.first, maskFilterResult.second)
                        logFilters("invertMaskFilters", invertMaskFilterResult.first, invertMaskFilterResult.second)

                        // All lists are built on the calling thread before the launch. The task is
                        // not invoked here; it goes with the lists to previewPipeline, which runs
                        // in viewModelScope and is cancelled along with the view model.
                        viewModel.viewModelScope.launch {
                            previewPipeline(this@GLRenderStep, param = param,
                                aiAdjustFilterResult = aiAdjustFilterResult,
                                faceBeautyFilterResult = faceBeautyFilterResult,
                                baseFilterResult = baseFilterResult, adjustFilterResult = adjustFilterResult,
                                maskFilterResult = maskFilterResult, invertMaskFilterResult = invertMaskFilterResult,
                                effectFilterResult = effectFilterResult, task = task)
                        }
                    }
                }
            }
            else -> {
                val outputHolder = target as TaggedHolder
                val holder = TaggedHolder(19)

                // Saving path: outputHolder.primary must be a Ref.ObjectRef holding a non-null
                // BitmapFileForTiled, since the !! throws otherwise, and secondary must be the
                // PhotoEditActivity.
                holder.primary = (outputHolder.primary as Ref.ObjectRef<*>).element!! as BitmapFileForTiled

                val activity = outputHolder.secondary as PhotoEditActivity

                // A non-null mask bitmap here selects the mask-blend branch below; a disabled mask
                // leaves it null, and the code falls through to the single-list path.
                holder.secondary = if (activity.filterManager.adjustInfo.maskState.isEnabled()) activity.filterManager.adjustInfo.maskBitmap else null

                val startTime = System.currentTimeMillis()

                if (holder.secondary != null) {
                    // readFullBitmap is called separately for the AI-adjust and the face-beauty
                    // lists.
                    val aiAdjustFilterResult = filterManager.getAiAdjustFilters((holder.primary as BitmapFileForTiled).readFullBitmap())
                    val faceBeautyFilterResult = filterManager.getFaceBeautyFilters((holder.primary as BitmapFileForTiled).readFullBitmap())
                    val baseFilterResult = filterManager.getBaseFilters()
                    val adjustFilterResult = filterManager.getAdjustFilters()
                    val effectFilterResult = filterManager.getEffectFilters()
                    val maskFilterResult = filterManager.getMaskFilters(filterManager.adjustInfo.maskParams, filterManager.secondaryCache)
                    val invertMaskFilterResult = filterManager.getMaskFilters(filterManager.adjustInfo.invertMaskParams, filterManager.tertiaryCache)

                    // Builds one pipeline whose input is the mask bitmap. The empty preFilters and
                    // postFilters set first are replaced below by the mask and inverted-mask
                    // filter lists, and the pipeline halves of those two results are not added.
                    val maskBlendPipeline =
                        PipelineFilterGroup().apply  {
                            this.name = "GLFilterMaskBlendPipeline"
                            this.preFilters = emptyList()
                            this.postFilters = emptyList()
                            this.sourceFilter = PrepareTextureFilter()
                            this.mainFilter = SaveOutputFilter()
                            this.secondaryFilter = SaveOutputFilter()
                            this.outputFilter = CopyFilter2().apply {
                                this.programName = "GLFilterTexturePrepare"
                                this.textureId = -1
                            }
                            this.resultState = MaskMultiBlendFilter().apply {
                                this.tag = "GLFilterMultiMaskBlend"
                                this.effectedTexture = -1
                                this.maskTexture = -1
                                this.originTexture = -1
                            }
                            this.preFilters = maskFilterResult.first
                            this.postFilters = invertMaskFilterResult.first
                            this.inputBitmap = holder.secondary as Bitmap
                        }

                    // Holds no plain filters and just the blend pipeline, in the same Pair shape
                    // as the other results.
                    val maskBlendResult = Pair<List<GLFilter>, List<GlFilterPipeline>>(emptyList(), listOf(maskBlendPipeline))

                    // True when any of the seven results has a filter or a pipeline; the blend
                    // pipeline itself is not counted. For example, seven empty pairs give false,
                    // so the task continues with no render.
                    val needsRender = listOf(aiAdjustFilterResult, faceBeautyFilterResult, baseFilterResult, adjustFilterResult, maskFilterResult, invertMaskFilterResult, effectFilterResult).any { it.first.isNotEmpty() || it.second.isNotEmpty() }
                    // Whole-image rendering is chosen when any filter or pipeline in any of the
                    // seven results requiresFullImage; otherwise tiles are used.
                    val useNoTile = listOf(aiAdjustFilterResult, faceBeautyFilterResult, baseFilterResult, adjustFilterResult, maskFilterResult, invertMaskFilterResult, effectFilterResult).any { result -> result.first.any { it.requiresFullImage() } || result.second.any { it.requiresFullImage() } }

                    if (!needsRender) {
                        com.bumptech.glide.c_2.b()
                        com.bumptech.glide.c_2.a_4.C(4, "SavingGLRenderStep - doFinalProcess, 无需渲染")

                        task.invoke()
                        return
                    }

                    // Runs on Dispatchers.Default within viewModelScope, and the task goes to
                    // savingPipeline together with startTime; the return after the launch keeps
                    // the no-mask path below from also running.
                    viewModel.viewModelScope.launch(Dispatchers.Default) {
                        savingPipeline(this@GLRenderStep, holder = holder, useNoTile = useNoTile,
                            maskBlendResult = maskBlendResult, effectFilterResult = effectFilterResult,
                            aiAdjustFilterResult = aiAdjustFilterResult, faceBeautyFilterResult = faceBeautyFilterResult,
                            baseFilterResult = baseFilterResult, adjustFilterResult = adjustFilterResult,
                            startTime = startTime, task = task)
                    }

                    return
                }

                // No mask: one combined filter list and one pipeline list, with the pipelines
                // built from the full bitmap.
                val filters = filterManager.getGLFilter()

                val pipelines = filterManager.getGLFilterPipeline((holder.primary as BitmapFileForTiled).readFullBitmap())

                // Computed before the empty check; when both lists are empty it is false and goes
                // unused.
                val useNoTile: Boolean = filters.any { it.requiresFullImage() } || pipelines.any { it.requiresFullImage() }

                if (filters.isEmpty() && pipelines.isEmpty()) {
                    com.bumptech.glide.c_2.b()
                    com.bumptech.glide.c_2.a_4.C(4, "SavingGLRenderStep - doFinalProcess, 无需渲染")
                    task.invoke()
                    return
                }

                val startMessage = "doFinalProcess, 开始渲染, filter.count: ${filters.size} ${pipelines.size}"
                com.bumptech.glide.c_2.b()
                com.bumptech.glide.c_2.a_4.C(4, "SavingGLRenderStep - $startMessage")

                // A new TileProcessor is created for each saving run.
                val tileProcessor = TileProcessor()

                // Whole and tiled runs differ only in the processor call and in the mode passed to
                // both callbacks. TimedCallback invokes the task when it is called, so the step
                // completes through doneCallback and not when process returns.
                if (useNoTile) {
                    val resultCallback = RenderResultCallback(this, 0)
                    val doneCallback = TimedCallback(startTime, task, 0)
                    tileProcessor.processWholeBitmap(holder.primary as BitmapFileForTiled, glRender, filters, pipelines, resultCallback, doneCallback)
                }
                else {
                    val resultCallback = RenderResultCallback(this, 1)
                    val doneCallback = TimedCallback(startTime, task, 1)
                    tileProcessor.runTiledPipeline(holder.primary as BitmapFileForTiled, glRender, filters, pipelines, resultCallback, doneCallback)
                }
            }
        }
    }
}
