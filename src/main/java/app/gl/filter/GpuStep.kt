/*
 * Pipeline step holding one GLFilter; addFilter wraps each filter in one.
 */
package app.gl.filter

data class GpuStep(val filter: GLFilter) : PipelineStep()
