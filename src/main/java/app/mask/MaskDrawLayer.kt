/*
 * Keeps one accumulated mask bitmap in the base layer's bitmap field. addMask adds a new mask into
 * it pixel by pixel, and removeMask replaces it with the result of DrawLayer's diffMask. Both
 * methods swap in a new bitmap rather than editing the current one, and both report the bitmap
 * size before and after the change.
 */
package app.mask

import android.graphics.Bitmap
import android.graphics.Color
import app.common.Logger
import app.draw.DrawLayer
import app.layer.BaseLayer
import app.util.sizeOf
import com.bumptech.glide.c_2
import com.google.android.gms.internal.play_billing.q1_2

class MaskDrawLayer : BaseLayer(1) {
    /**
     * Serves only as the receiver that brings the diffMask extension into scope.
     */
    val maskUtil = DrawLayer(2)

    fun addMask(mask: Bitmap) {
        c_2.a_4.C(3, "MaskDrawLayer - " + "addMask before maskBitmap size: ${(bitmap as Bitmap?)?.sizeOf()}")
        val current = bitmap as Bitmap?
        val finalB: Bitmap
        if (current != null) {
            // Merge the new mask into the current one channel by channel, clamped to 0..255
            val scaled = Bitmap.createScaledBitmap(mask, current.width, current.height, true)
            // Copied as a mutable bitmap so setPixels can write into it while the current bitmap
            // is left as it was.
            finalB = current.copy(Bitmap.Config.ARGB_8888, true)
            val width = current.width
            val height = current.height
            // Whole-image buffers: three int arrays of width times height values are held at once.
            val count = width * height
            val basePixels = IntArray(count)
            val maskPixels = IntArray(count)
            val mergedPixels = IntArray(count)
            current.getPixels(basePixels, 0, width, 0, 0, width, height)
            scaled.getPixels(maskPixels, 0, width, 0, 0, width, height)
            for (index in 0 until count) {
                val base = basePixels[index]
                val added = maskPixels[index]
                // Each channel is added separately, so 200 alpha plus 100 alpha gives 300, which
                // q1_2.f receives together with the bounds 0 and 255.
                val alpha = q1_2.f(Color.alpha(base) + Color.alpha(added), 0, 255)
                val red = q1_2.f(Color.red(base) + Color.red(added), 0, 255)
                val green = q1_2.f(Color.green(base) + Color.green(added), 0, 255)
                val blue = q1_2.f(Color.blue(base) + Color.blue(added), 0, 255)
                mergedPixels[index] = Color.argb(alpha, red, green, blue)
            }
            finalB.setPixels(mergedPixels, 0, width, 0, 0, width, height)
        } else {
            // With no current mask, a mutable ARGB_8888 copy of the caller's bitmap becomes the
            // mask, so later merges never write into the caller's bitmap.
            finalB = mask.copy(Bitmap.Config.ARGB_8888, true)
        }

        bitmap = finalB
        c_2.a_4.C(3, "MaskDrawLayer - " + "addMask after maskBitmap size: ${(bitmap as Bitmap?)?.sizeOf()}")
    }

    fun removeMask(mask: Bitmap) {
        Logger.log("MaskDrawLayer", "removeMask before maskBitmap size: ${(bitmap as Bitmap?)?.sizeOf()}")
        // First get diff of mask
        var finalB: Bitmap? = (bitmap as Bitmap?)?.let {
            with(maskUtil) {
                it.diffMask(mask)
            }
        }
        bitmap = finalB
        Logger.log("MaskDrawLayer", "removeMask after maskBitmap size: ${(bitmap as Bitmap?)?.sizeOf()}")
    }
}
