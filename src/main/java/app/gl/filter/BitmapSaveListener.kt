/*
 * Handles a finished pixel read by passing the possibly null Bitmap to callback, with
 * outputTarget's timestampNs, when callback is set. It then passes the same Bitmap to each
 * listener's onBitmapReady in list order.
 */
package app.gl.filter

import android.graphics.Bitmap
import com.bumptech.glide.c_2

class BitmapSaveListener(
    val glContext: GLDrawer, val callback: ((Bitmap?, Long) -> Unit)?, val listeners: ArrayList<BitmapCallback>, val outputTarget:FrameState

) : (Bitmap?) -> Unit {

    override fun invoke(bitmap: Bitmap?) {

        val callStr = if (bitmap != null) "true" else "false"
        "savePixelsAsync 完毕，图像是否ok: $callStr callback != null: ${callback != null}"
            .also { c_2.a_4.C(3, "${glContext.tag} - $it") }


        if (callback != null) {
            callback.invoke(bitmap, outputTarget.timestampNs)
        }
        listeners.forEach { it.onBitmapReady(bitmap) }


    }
}
