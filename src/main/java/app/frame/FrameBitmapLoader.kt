/*
 * Loads the frame's resource as a center-cropped bitmap into photoBitmap on the frame, then posts
 * true on the PhotoEdit_RequestRender event.
 */
package app.frame

import android.graphics.Bitmap
import com.brabemex.lib_base.base.BaseApp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.jeremyliao.liveeventbus.LiveEventBus

class FrameBitmapLoader(private val frame: PhotoFrameModel) {

    suspend fun load() {
        val context = BaseApp.appHolder.getContext()

        val builder = Glide.with(context).asBitmap()
        val request = builder.load(frame.frameResId).transform(CenterCrop())
        // Both target sides use frameWidth, so the bitmap is square. get() waits for the result,
        // so the render request is posted only after photoBitmap is set.
        frame.photoBitmap = request.submit(frame.frameWidth.toInt(), frame.frameWidth.toInt()).get() as Bitmap
        LiveEventBus.get<Boolean>("PhotoEdit_RequestRender").post(true)
    }

}
