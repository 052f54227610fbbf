/*
 * Logs the file, decodes a downsampled bitmap requested at 600x600 in the caller's context, then
 * switches to Main to show it through ShowImageCoroutine.
 */
package app.preview

import android.util.Log
import com.bumptech.glide.GlideLog
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.lxj.xpopup.util.XPopupUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class ResourceReadyCoroutine(
    private val holder: ScaledImageItem,
    private val file: File,
    private val view: SubsamplingScaleImageView,
    private val sizes: IntArray,
) {
    suspend operator fun invoke() {
        val msg = "${holder.logTag} - show, onResourceReady file: ${file.absolutePath}"
        GlideLog.logger.log(Log.DEBUG, msg)

        // Decoding happens before the switch to Main, so the heavy work runs on whatever
        // dispatcher the holder's scope uses; the result may be null.
        val bitmap = XPopupUtils.getBitmap(file, 600, 600)

        withContext(Dispatchers.Main) {
            ShowImageCoroutine(holder, view, file, sizes, bitmap).invoke()
        }
    }
}
