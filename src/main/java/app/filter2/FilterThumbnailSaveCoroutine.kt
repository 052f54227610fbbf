/*
 * Finishes a thumbnail render. It writes the bitmap as PNG when one is given, posts the filter id
 * on "Camera_FilterSelected", then runs StringActionCoroutine with the callback and path on the
 * main dispatcher. The Function2 form lets the same work be passed as a coroutine block.
 */
package app.filter2

import android.graphics.Bitmap
import app.camera.delegate.LayoutParamsConfigurer
import app.image.MediaSaveHelper
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class FilterThumbnailSaveCoroutine(
    private val bitmap: Bitmap?, private val path: String, private val filterId: String,
    private val callback: LayoutParamsConfigurer
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /** The form BitmapSaveAction (Java) builds it in, with launch's unused completion slot. */
    constructor(bitmap: Bitmap?, path: String, filterId: String, callback: LayoutParamsConfigurer, completion: Continuation<*>?) :
        this(bitmap, path, filterId, callback)

    /** Runs as the block BitmapSaveAction hands to launch. */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { invoke() }.startCoroutineUninterceptedOrReturn(completion)

    suspend operator fun invoke() {
        bitmap?.let { captured ->
            MediaSaveHelper.saveBitmapAsPng(captured, path)
            c_2.a_4.C(4, "FilterStorageManager - 生成缩略图成功，保存至 $path ")
        }

        // Posted even when bitmap is null, so a render that produced nothing still notifies
        // listeners.
        LiveEventBus.get<Any>("Camera_FilterSelected").post(filterId)

        // Runs only after the save and the event, and on Dispatchers.Main rather than the caller's
        // dispatcher.
        withContext(Dispatchers.Main) {
            StringActionCoroutine(callback, path).invoke()
        }
    }
}
