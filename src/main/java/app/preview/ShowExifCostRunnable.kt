/*
 * Callback that logs the time elapsed since startTime and posts true to exifViewShown. Both kind
 * branches do the same thing, and postValue lets it run from any thread.
 */
package app.preview

import com.bumptech.glide.c_2

class ShowExifCostRunnable(private val kind: Int, private val startTime: Long) :
    Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                val msg = "placeExifView to show cost ${System.currentTimeMillis() - startTime}"
                c_2.b()
                c_2.a_4.C(4, "VideoItem - $msg")
                PreviewController.exifViewShown.postValue(true)
            }
            else -> {
                val msg = "placeExifView to show cost ${System.currentTimeMillis() - startTime}"
                c_2.b()
                c_2.a_4.C(4, "VideoItem - $msg")
                PreviewController.exifViewShown.postValue(true)
            }
        }
    }

}
