/*
 * An EffectTransform step that writes each finished tile into the drawer at the tile's top-left
 * offset. It records how long the write took, both in a shared elapsed counter and as a TimeRecord
 * in a shared list, adds the tile's area to the work done, and reports the fraction finished.
 */
package app.imaging

import android.graphics.Point
import android.util.Size
import geometry.getArea
import kotlin.jvm.internal.Ref

class TileTimingStep(
    private val drawer: BitmapFileForTiled,
    private val elapsed: Ref.LongRef,
    private val timings: Ref.ObjectRef<*>,
    private val totalWork: Ref.FloatRef,
    private val onProgress: (Float) -> Unit,
    private val total: Float
) : EffectTransform {
    override fun transform(result: EffectResult): EffectResult? {
        val start = System.currentTimeMillis()
        // Any result other than a WriteJob makes this cast throw ClassCastException.
        val job = result as WriteJob
        val rect = job.tileRect
        drawer.writeTile(job.bitmap, Point(rect.left, rect.top), Size(rect.width, rect.height))
        elapsed.element += (System.currentTimeMillis() - start)
        @Suppress("UNCHECKED_CAST")
        (timings.element as ArrayList<TimeRecord>).add(
            TimeRecord(
                start,
                System.currentTimeMillis()
            )
        )
        totalWork.element += Size(rect.width, rect.height).getArea().toFloat()
        // The fraction is finished area over total, so with total 1,000,000, four 250,000-pixel
        // tiles report 0.25, 0.5, 0.75 and 1.0.
        onProgress(totalWork.element / total)
        // Returning null passes no result on after the tile is written.
        return null
    }
}
