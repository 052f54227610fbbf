package app.gl.filter

/** One step of a GlFilterPipeline: a GL pass ([GpuStep]) or a CPU pass ([CpuStep]). */
sealed class PipelineStep
