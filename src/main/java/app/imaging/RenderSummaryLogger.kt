/*
 * A completion callback for a parallel tiled render. It logs the wall time since startTime, the
 * summed read, reduce and write times, and each phase's pixels per millisecond, then reports
 * progress 1 and calls onDone.
 */
package app.imaging

import geometry.getArea
import com.bumptech.glide.c_2
import kotlin.jvm.internal.Ref

class RenderSummaryLogger(
    private val renderer: TileProcessor,
    private val startTime: Long,
    private val readTimer: Ref.LongRef,
    private val reduceTimer: Ref.LongRef,
    private val writeTimer: Ref.LongRef,
    private val info: BitmapFileForTiled,
    private val onProgress: (Float) -> Unit,
    private val onDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Each rate is image area divided by that phase's milliseconds as a float, so 12,000,000
        // pixels read in 400 ms logs 30000.0, and a zero timer logs Infinity instead of throwing.
        val message =
            "render, 全部处理完毕（多线程并行），耗时: ${System.currentTimeMillis() - startTime}ms " +
                    "串行耗时: ${readTimer.element + reduceTimer.element + writeTimer.element} " +
                    "R:${readTimer.element}/${info.imageSize.getArea() * 1f / readTimer.element} " +
                    "Re:${reduceTimer.element}/${info.imageSize.getArea() * 1f / reduceTimer.element} " +
                    "W:${writeTimer.element}/${info.imageSize.getArea() * 1f / writeTimer.element}"
        c_2.b()
        c_2.a_4.C(4, "TiledImageRender - $message")
        onProgress(1f)
        onDone()
    }
}
