package app.render

import android.graphics.Bitmap
import app.gl.filter.CameraGlRenderer
import app.gl.filter.GLFilter
import app.gl.filter.GlFilterPipeline
import app.gl.filter.requestRender
import app.imaging.BitmapFileForTiled
import app.imaging.BitmapResult
import app.imaging.EffectResult
import app.imaging.EffectTransform
import app.imaging.TileProcessor
import app.imaging.TimeRecord
import app.imaging.WriteJob
import app.render2.BitmapResultHandler
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

/**
 * RENDER stage of the tiled render: runs one read tile through the GL filters on [glRender],
 * blocking this worker until the rendered bitmap comes back, and hands it on to be written. The
 * read tile is recycled once rendered; a tile the renderer gives nothing for is dropped.
 */
class TileRenderStep(
    private val processor: TileProcessor,
    private val file: BitmapFileForTiled,
    private val glRender: CameraGlRenderer,
    private val filters: List<GLFilter>,
    private val pipelineFilters: List<GlFilterPipeline>,
    private val elapsed: Ref.LongRef,
    private val timings: Ref.ObjectRef<*>
) : EffectTransform {
    override fun transform(effectResult: EffectResult): EffectResult? {
        val start = System.currentTimeMillis()
        val job = effectResult as BitmapResult
        val rendered = runBlocking {
            suspendCoroutine<Bitmap?> { cont ->
                glRender.requestRender(job.bitmap, filters, pipelineFilters = pipelineFilters, callback = BitmapResultHandler(2, cont))
            }
        }
        job.bitmap.recycle()
        elapsed.element += System.currentTimeMillis() - start
        @Suppress("UNCHECKED_CAST")
        (timings.element as ArrayList<TimeRecord>).add(TimeRecord(start, System.currentTimeMillis()))
        return rendered?.let { WriteJob(it, job.result) }
    }
}
