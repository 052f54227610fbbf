/*
 * Pipeline step that runs the given function on a possibly null Bitmap.
 */
package app.gl.filter

import android.graphics.Bitmap

data class CpuStep(val processor: (Bitmap?) -> Unit) : PipelineStep()
