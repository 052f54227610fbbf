package app.gl.filter

import android.graphics.Bitmap
import android.util.Size

abstract class GlFilterPipeline {
    /**
     * Must be assigned before first use; a lateinit property throws if read first.
     */
    lateinit var glContext: GLDrawer

    /**
     * Pipeline steps, in the order they were added.
     */

    val filterSteps = ArrayList<PipelineStep>()

    var outputBitmap: Bitmap? = null

    /**
     * Rebuilt on every read; CPU steps are left out and the order follows filterSteps.
     */
    val filters: List<GLFilter>
        get() = filterSteps.filterIsInstance<GpuStep>().map { it.filter }
    var outputSize = Size(100, 100)

    /** Name the pipeline logs under (GLRenderStep names its mask-blend group). */
    open var name: String = "GLFilterPipeline"

    abstract fun release()
    /**
     * Appends to the end of filterSteps.
     */
    fun addFilter(filter: GLFilter) {
        filterSteps.add(GpuStep(filter))
    }

    protected open val tag: String
        get() = "GLFilterPipeline"

    /**
     * True only when some GPU step's filter is dual-input; CPU steps never count.
     */
    open val hasActiveFilter: Boolean
        get() = filterSteps.filterIsInstance<GpuStep>().any { it.filter.isDualInput() }


    abstract fun onFilterAdded(filter: GLFilter)
    abstract fun onFilterRemoved(filter: GLFilter)


}
