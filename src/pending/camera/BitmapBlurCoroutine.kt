/*
 * Stamps the current signature watermark onto a capture's bitmap and saves it together with EXIF
 * data, written as a coroutine body. The file-level suppressions let it extend kotlin's internal
 * SuspendLambda. create copies the captured fields into a fresh instance, and invoke runs that
 * instance's invokeSuspend straight away. invokeSuspend has no suspension points, so the whole
 * save runs on the calling thread.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package camera

import android.graphics.Bitmap
import android.graphics.Paint
import app.providers.ConstraintSetHelper
import app.image.MediaSaveHelper
import kotlinx.coroutines.CoroutineScope
import app.camera.CameraParam
import app.filter2.SignatureManager
import app.camera.ui.WatermarkDrawer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class BitmapBlurCoroutine(
    private val isMirror: Boolean,
    private val deviceOrientation: Int,
    private val request: CaptureTask,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> { // from BaseContinuationImpl
        @Suppress("UNCHECKED_CAST")
        return BitmapBlurCoroutine(isMirror, deviceOrientation, request, completion as Continuation<Any?>)
    }

    /**
     * The Unit returned here is not the result of invokeSuspend; any exception from invokeSuspend
     * propagates to the caller.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? { // from Function2
        val type = create(p1, p2) as BitmapBlurCoroutine
        val proxyParam1 = Unit
        type.invokeSuspend(Result.success(proxyParam1))
        return proxyParam1 //from Function2
    }

    override fun invokeSuspend(result: Result<Any?>): Any? { // from BaseContinuationImpl
        // Rethrows here if the coroutine was resumed with a failure, before any drawing starts.
        result.getOrThrow()
        val paint = Paint()
        val orientationToExif = MediaSaveHelper.orientationToExif(deviceOrientation, isMirror)
        // request.bitmap must be a Bitmap; any other value throws ClassCastException.
        var sourceBitmap = request.bitmap as Bitmap
        val signature = WatermarkDrawer.drawSignature(
            sourceBitmap, null, SignatureManager.getCurrentSignature(), SignatureManager.getSignaturePosition(), orientationToExif
        )
        val exif = ConstraintSetHelper.buildExifParams(request.owner, request.param as CameraParam)
        // The orientation set by buildExifParams is replaced using isMirror alone, while the
        // watermark above also used deviceOrientation.
        exif.orientation = MediaSaveHelper.getExifOrientation(isMirror)
        MediaSaveHelper.saveMultipleImages(
            androidx.activity.e_2(1, signature),
            androidx.activity.e_2(2, request),
            CameraFilterManager.buildParams(),
            exif,
            true
        )
        return Unit
    }
}
