/*
 * A completion callback that takes the read, reduce and write durations, logs them with the wall
 * time since startTime, then reports progress 1 and calls onDone, in that order.
 */
package app.imaging

import com.bumptech.glide.c_2

class RenderTimingLogger(
    private val renderer: TileProcessor,
    private val startTime: Long,
    private val onProgress: (Float) -> Unit,
    private val onDone: () -> Unit
) : (Long, Long, Long) -> Unit {
    override fun invoke(read: Long, reduce: Long, write: Long) {
        val message =
            "render, 全部处理完毕，耗时: ${System.currentTimeMillis() - startTime}ms R:$read Re:$reduce W:$write"
        c_2.b()
        c_2.a_4.C(4, "TiledImageRender - $message")
        onProgress(1f)
        onDone()
    }
}
