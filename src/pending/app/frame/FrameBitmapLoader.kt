package app.frame

import android.graphics.Bitmap
import com.brabemex.lib_base.base.BaseApp
import com.jeremyliao.liveeventbus.LiveEventBus

class FrameBitmapLoader(private val frame: PhotoFrameModel) {

    suspend fun load() {
        val context = BaseApp.appHolder.getContext()

        val builder = com.bumptech.glide.b_2.b(context).f(context).l()
        val request = builder.z(builder.F(frame.frameResId)).s(e8.h_2())
        // frameWidth is used for both dimensions of the request.
        frame.photoBitmap = request.G(frame.frameWidth.toInt(), frame.frameWidth.toInt()).get() as Bitmap
        // Posted only after photoBitmap is assigned, so the render sees the new bitmap.
        LiveEventBus.get("PhotoEdit_RequestRender").post(true)
    }

}
