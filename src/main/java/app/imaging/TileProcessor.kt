/*
 * Splits an image into tiles of at most 1024x1024 and runs them through a read, GL render and
 * write pipeline on three worker threads, or renders the whole bitmap in one pass on the calling
 * thread. In the tiled path each tile becomes a SourceResult in the read worker's queue, and each
 * worker passes its step's result to the next worker's queue. The Ref holders are the same objects
 * handed to the steps and to the final log callback. Links, delegates, queued jobs and onFinished
 * must all be set before any worker starts.
 */
package app.imaging

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.util.Size
import app.geometry.ArrayPool
import app.gl.filter.CameraGlRenderer
import app.gl.filter.CropRect
import app.gl.filter.FloatSize
import app.gl.filter.GLFilter
import app.gl.filter.GlFilterPipeline
import app.gl.filter.requestRender
import kotlin.jvm.internal.Ref
import app.render.TileRenderStep
import app.render2.BitmapResultHandler
import app.tasks.TileReadStep
import app.util6.AppUtils
import app.util6.CollectionUtils2
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking

/**
 * 分块式图像处理流水线。管理1024像素块的读取 -> OpenGL滤镜渲染 -> 写回的流程。
 */
class TileProcessor {

    /**
     * The private renderAndAwait stays suspended until the BitmapResultHandler holding the
     * continuation resumes it; suspendCoroutine allows only one resume, and a renderer that never
     * calls back leaves the caller suspended for good.
     */
    companion object {
        /**
         * 提交位图到 GLRender 并等待渲染结果。
         */
        private suspend fun renderAndAwait(
                bitmap: Bitmap,
                glRender: CameraGlRenderer,
                filters: List<GLFilter>,
                pipelineFilters: List<GlFilterPipeline>
        ): Bitmap? = suspendCoroutine { cont ->
            glRender.requestRender(bitmap, filters, pipelineFilters = pipelineFilters, callback = BitmapResultHandler(2, cont))
        }
    }

    /**
     * Renders a whole bitmap with the filters and waits for the result (BitmapRenderJob/Task):
     * [regions] are the filters, [rects] the pipeline filters.
     */
    suspend fun renderAndAwait(
            full: Bitmap,
            params: CameraGlRenderer,
            regions: List<GLFilter>,
            rects: List<GlFilterPipeline>
    ): Bitmap? = Companion.renderAndAwait(full, params, regions, rects)

    /**
     * 初始化流水线步骤（读 -> 渲染 -> 写），把所有分块放入读取队列后启动。
     */
    fun runTiledPipeline(
            bitmapFile: BitmapFileForTiled,
            glRender: CameraGlRenderer,
            filters: List<GLFilter>,
            pipelineFilters: List<GlFilterPipeline>,
            progress: (Float) -> Unit,
            finish: () -> Unit,
    ) {
        val start = System.currentTimeMillis()
        val imageSize = bitmapFile.imageSize

        val total = AppUtils.calculateArea(imageSize) * 1f

        // Ref holders act as mutable counters shared by reference with the step objects.
        val processed = Ref.FloatRef()

        val readCost = Ref.LongRef()
        val readWork = Ref.ObjectRef<ArrayList<TimeRecord>>().apply { element = ArrayList() }
        val writeCost = Ref.LongRef()
        val renderCost = Ref.LongRef()
        val renderWork = Ref.ObjectRef<ArrayList<TimeRecord>>().apply { element = ArrayList() }
        val writ = Ref.ObjectRef<ArrayList<TimeRecord>>().apply { element = ArrayList() }

        val workerRead = TileWorker("\u8bfb\u53d6")
        val workerRender = TileWorker("\u6e32\u67d3")
        val workerWrite = TileWorker("\u5199\u56de")

        // 设置链表结构（next / previous）
        workerRead.next = workerRender
        // A worker uses previous to decide it may stop, once everything upstream is idle and
        // empty, and uses next to pause while downstream is busy with a backlog; read has no
        // previous and write has no next.
        workerRender.previous = workerRead
        workerRender.next = workerWrite
        workerWrite.previous = workerRender

        // 设置每个步骤的 Delegate
        workerRead.delegate = TileReadStep(bitmapFile, readWork, readCost)
        workerRender.delegate = TileRenderStep(this, bitmapFile, glRender, filters, pipelineFilters, renderCost, renderWork)
        workerWrite.delegate = TileTimingStep(bitmapFile, writeCost, writ, processed, progress, total)

        // 按 1024x1024 切分图块，行尾和最后一行的图块取剩余尺寸
        val cutRects = ArrayList<CropRect>()
        var y = 0
        while (y < imageSize.height) {
            // Example for 2500x1500: rows at y 0 and 1024 with heights 1024 and 476, columns at x
            // 0, 1024 and 2048 with widths 1024, 1024 and 452, giving six tiles in row-major
            // order.
            val tile = Point(1024, 1024)
            // Only the last row is shorter; tile is created anew per row, so a width clipped at
            // one row's end does not carry into the next.
            if (imageSize.height - y < tile.y) {
                tile.y = imageSize.height - y
            }
            var x = 0
            while (x < imageSize.width) {
                if (imageSize.width - x < tile.x) {
                    tile.x = imageSize.width - x
                }
                val offset = Point(x, y)
                val tileSize = Size(tile.x, tile.y)
                cutRects.add(CropRect().apply {
                    left = offset.x
                    top = offset.y
                    width = tileSize.width
                    height = tileSize.height
                })
                x += tile.x
            }
            y += tile.y
        }

        // 将产生的分块放入读取队列
        val readRects = cutRects.map { rect ->
            val point = PointF(rect.left * 1f / imageSize.width, rect.top * 1f / imageSize.height)
            val size = FloatSize().apply {
                width = rect.width * 1f / imageSize.width;
                height = rect.height * 1f / imageSize.height
            }
            SourceResult(rect, ArrayPool(false).apply {
                offset = point
                this.size = size
            })
        }

        // Tiles are queued before start because a read worker with no previous and an empty queue
        // finishes at once and would end the pipeline with no work done.
        readRects.forEach { workerRead.jobs.addLast(it) }

        // 设置写入完成回调（带耗时统计）
        workerWrite.onFinished = TileTimingLogCallback(this, start, readCost, renderCost, writeCost, bitmapFile, progress, finish)

        // 依次启动读取、渲染、写回三个线程
        workerRead.start()
        // Render and write keep looping until their upstream is idle and their own queue is empty,
        // so they wait out the read worker; the write worker's onFinished ends the run.
        workerRender.start()
        workerWrite.start()

    }

    /**
     * 不分块，直接读入完整位图，用 OpenGL 滤镜渲染后写回。
     */
    fun processWholeBitmap(bitmapFile: BitmapFileForTiled, glRender: CameraGlRenderer, filters: List<GLFilter>, pipelineFilters: List<GlFilterPipeline>, progress: (Float) -> Unit, onFinish: () -> Unit) {
        val start = System.currentTimeMillis()
        val rect = bitmapFile.imageSize

        val total = AppUtils.calculateArea(rect) * 1f

        val callback = RenderTimingLogCallback(this, start, progress, onFinish)

        // 读取
        val readStart = System.currentTimeMillis()
        val offset = Point(0, 0)
        val size = bitmapFile.readTile(offset, rect)

        val readCost = System.currentTimeMillis() - readStart

        var writeCost = 0L
        var renderCost = 0L

        // A null read skips render and write, leaving both costs at 0, but the callback below
        // still runs.
        if (size != null) {
            // 渲染
            val renderStart = System.currentTimeMillis()
            // runBlocking holds the calling thread until the renderer resumes the continuation.
            val bitmap = runBlocking(EmptyCoroutineContext) { renderAndAwait(size, glRender, filters, pipelineFilters) }
            progress((0f + AppUtils.calculateArea(CollectionUtils2.toSize(size))) / total)
            size.recycle() // 读取的位图用完即释放
            renderCost = System.currentTimeMillis() - renderStart

            // 写入
            if (bitmap != null) {
                val writeStart = System.currentTimeMillis()

                bitmapFile.writeTile(bitmap, offset, rect)
                bitmap.recycle()
                writeCost = System.currentTimeMillis() - writeStart
            }
        }

        callback(readCost, renderCost, writeCost)
    }
}
