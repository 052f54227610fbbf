/*
 * Finishes a save render in three passes that share one TileProcessor, each pass starting from the
 * previous pass's output. The first pass renders the merged g1 to g4 lists onto the source's tiled
 * bitmap. The second renders mixContent onto a new file built from that result, and the third
 * renders face onto a new file built from the second. The last file goes into the renderer's
 * result holder, then FocusTask runs on the main thread. Progress is reported with ProgressStep
 * numbers 2, 3 and 4.
 */
package app.render2

import app.holder.TaggedHolder
import app.image.TaskStep
import app.imaging.BitmapFileForTiled
import app.imaging.TileProcessor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * source.renderedBitmap must be a non-null BitmapFileForTiled; otherwise the cast or !! throws
 * before any rendering.
 */
internal suspend fun savingRenderCoroutine(
    renderer: GLRenderStep,
    source: TaggedHolder,
    flipAr: Boolean,
    mixContent: Pair<List<Any?>, List<Any?>>,
    face: Pair<List<Any?>, List<Any?>>,
    g1: Pair<List<Any?>, List<Any?>>,
    g2: Pair<List<Any?>, List<Any?>>,
    g3: Pair<List<Any?>, List<Any?>>,
    g4: Pair<List<Any?>, List<Any?>>,
    p: Long,
    src: TaskStep
): Unit { val tp = TileProcessor()
    // Lists are merged in g1, g2, g3, g4 order, so g1's items come first. For example, two items
    // in each first list give ai1 a size of 8.
    val ai1 = ArrayList<Any?>()
    ai1.addAll(g1.first)
    ai1.addAll(g2.first)
    ai1.addAll(g3.first)
    ai1.addAll(g4.first)
    val ai0 = ArrayList<Any?>()
    ai0.addAll(g1.second)
    ai0.addAll(g2.second)
    ai0.addAll(g3.second)
    ai0.addAll(g4.second)
    val m = "doFinalProcess, 开始渲染蒙版前调节, count: ${ai1.size} ${ai0.size}"
    com.bumptech.glide.c_2.b()
    com.bumptech.glide.c_2.a_4.C(4, "SavingGLRenderStep - $m")
    val bf = (source.renderedBitmap as BitmapFileForTiled?)!!
    renderer.renderFinal(tp, bf, ai1, ai0, flipAr, ProgressStep(renderer, 2))
    // The bitmap is read only after the first pass returns. The second pass then gets a new
    // BitmapFileForTiled built from it instead of the source's file.
    val big = (source.renderedBitmap as BitmapFileForTiled?)!!.readFullBitmap()
    val bt = BitmapFileForTiled(big)
    val c1 = mixContent.first.size
    val c2 = mixContent.second.size
    val m2 = "doFinalProcess, 开始渲染混合, count: ${c1} ${c2}"
    com.bumptech.glide.c_2.b()
    com.bumptech.glide.c_2.a_4.C(4, "SavingGLRenderStep - $m2")
    // This pass always passes true as the flip flag, whatever flipAr is; the other two passes use
    // flipAr.
    renderer.renderFinal(tp, bt, mixContent.first, mixContent.second, true, ProgressStep(renderer, 3))
    val big2 = bt.readFullBitmap()
    val bt2 = BitmapFileForTiled(big2)
    val f1 = face.first.size
    val f2 = face.second.size
    val m3 = "doFinalProcess, 开始渲染剩余滤镜, count: ${f1} ${f2}"
    com.bumptech.glide.c_2.b()
    com.bumptech.glide.c_2.a_4.C(4, "SavingGLRenderStep - $m3")
    renderer.renderFinal(tp, bt2, face.first, face.second, flipAr, ProgressStep(renderer, 4))
    // hand the final bitmap file over to the renderer's result reference
    (renderer.resultHolder.renderedBitmap as Ref.ObjectRef<BitmapFileForTiled>).element = bt2
    // Switches to Dispatchers.Main and suspends until FocusTask.invoke returns, so this function
    // finishes only after FocusTask has run.
    withContext(Dispatchers.Main) {
        FocusTask(flipAr, p, src).invoke()
    }
}
