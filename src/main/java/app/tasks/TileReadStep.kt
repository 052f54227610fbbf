package app.tasks

import android.graphics.Point
import android.util.Size
import app.imaging.BitmapFileForTiled
import app.imaging.BitmapResult
import app.imaging.EffectResult
import app.imaging.EffectTransform
import app.imaging.SourceResult
import app.imaging.TimeRecord
import kotlin.jvm.internal.Ref

/**
 * READ stage of the tiled render: reads one tile of the source file into a bitmap and hands it on
 * with its region. Adds the read time to [elapsed] and a (start, end) record to [timings].
 */
class TileReadStep(
    private val file: BitmapFileForTiled,
    private val timings: Ref.ObjectRef<*>,
    private val elapsed: Ref.LongRef
) : EffectTransform {
    override fun transform(effectResult: EffectResult): EffectResult? {
        val start = System.currentTimeMillis()
        val job = effectResult as SourceResult
        val rect = job.result
        val bitmap = file.readTile(Point(rect.left, rect.top), Size(rect.width, rect.height))
        elapsed.element += System.currentTimeMillis() - start
        @Suppress("UNCHECKED_CAST")
        (timings.element as ArrayList<TimeRecord>).add(TimeRecord(start, System.currentTimeMillis()))
        return BitmapResult(bitmap, job.source, rect)
    }
}
