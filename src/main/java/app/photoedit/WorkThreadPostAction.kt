/*
 * Takes the cropped bitmap (which may be null) and posts a FinalProcessRunnable to the activity's
 * workThreadHandler. The runnable carries the original bitmap, start time, shared resultRef and
 * completion step, so the final wrapping runs on that handler's thread.
 */
package app.photoedit

import android.graphics.Bitmap
import app.image.TaskStep
import app.imaging.BitmapFileForTiled
import com.valmevik.camera.edit.activity.PhotoEditActivity
import kotlin.jvm.internal.Ref

class WorkThreadPostAction(
    private val photoEditActivity: PhotoEditActivity,
    private val startTime: Long,
    private val resultRef: Ref.ObjectRef<BitmapFileForTiled?>,
    private val bitmap: Bitmap?,
    private val onComplete: TaskStep
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        // A null argument is passed on as null; a non-Bitmap argument throws ClassCastException
        // here.
        val it = p1 as Bitmap?
        // 在工作线程处理程序中发布最终处理任务
        photoEditActivity.workThreadHandler.post(
            FinalProcessRunnable(
                photoEditActivity,
                it,
                startTime,
                resultRef,
                bitmap,
                onComplete
            )
        )

    }
}
