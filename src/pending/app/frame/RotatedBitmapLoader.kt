package app.frame

import android.graphics.Bitmap
import com.brabemex.lib_base.base.BaseApp
import com.jeremyliao.liveeventbus.LiveEventBus

class RotatedBitmapLoader(private val frame: PhotoFrameModel, private val orientation: Int, private val size: Float) {

    suspend fun load() {
        val context = BaseApp.appHolder.getContext()

        val builder = com.bumptech.glide.b_2.b(context).f(context).l()
        val request = builder.z(builder.F(frame.decorRes)).s(e8.h_2())

        // Orientation codes 3, 6 and 8 map to a rotation; every other code, including 0, leaves
        // the image unrotated.
        val degree: Int = when (orientation) {
            3 -> 180
            6 -> 270
            8 -> 90
            else -> 0
        }

        // size is used for both dimensions. clipBitmap is set before the render request is posted.
        frame.clipBitmap = request.u(e8.a0_2(degree), true).G(size.toInt(), size.toInt()).get() as Bitmap
        LiveEventBus.get("PhotoEdit_RequestRender").post(true)
    }

}
