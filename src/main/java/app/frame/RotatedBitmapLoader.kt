/*
 * Loads the frame's decor drawable as a center-cropped bitmap of size by size and rotates it by an
 * angle chosen from the orientation code. It stores the result in clipBitmap and then posts a
 * render request.
 */
package app.frame

import android.graphics.Bitmap
import com.brabemex.lib_base.base.BaseApp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.jeremyliao.liveeventbus.LiveEventBus

class RotatedBitmapLoader(private val frame: PhotoFrameModel, private val orientation: Int, private val size: Float) {

    suspend fun load() {
        val context = BaseApp.appHolder.getContext()

        val builder = Glide.with(context).asBitmap()
        val request = builder.load(frame.decorRes).transform(CenterCrop())

        // Codes 3, 6 and 8 give 180, 270 and 90 degrees, and any other code gives 0.
        val degree: Int = when (orientation) {
            3 -> 180
            6 -> 270
            8 -> 90
            else -> 0
        }

        frame.clipBitmap = request.transform(Rotate(degree)).submit(size.toInt(), size.toInt()).get() as Bitmap
        LiveEventBus.get<Boolean>("PhotoEdit_RequestRender").post(true)
    }

}
