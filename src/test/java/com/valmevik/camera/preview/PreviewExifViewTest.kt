/*
 * Builds a 40 × 30 solid red bitmap, saves it as a JPEG in the cache dir, and passes the file
 * facts and then the bitmap to PreviewExifView. It then checks the name, format, ISO and size
 * labels and the RGB histogram's bins. Some of this is done off the main thread, so the test
 * idles, sleeps and idles again.
 */
package com.valmevik.camera.preview

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.widget.TextView
import app.exif.CameraExif
import com.valmevik.camera.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The viewer's EXIF panel: file facts of a made JPEG and the RGB histogram of its bitmap. */
@RunWith(RobolectricTestRunner::class)
class PreviewExifViewTest {

    @Test
    fun exifPanelShowsFileAndHistogram() {
        val app = RuntimeEnvironment.getApplication()
        // Every pixel is R 255, G 0, B 0, so all 40 × 30 = 1200 pixels land in red bin 255 and
        // green bin 0.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val file = File(app.cacheDir, "IMG_1.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }

        val view = PreviewExifView(app)
        view.setImageInfo(CameraExif(iso = "200", name = file.name, filePath = file.path))
        view.setBitmapInfo(bitmap)
        shadowOf(Looper.getMainLooper()).idle()
        // The sleep gives background work time to finish; the second idle runs the results it
        // posted back.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("IMG_1.jpg", view.findViewById<TextView>(R.id.file_name).text.toString())
        assertEquals("JPEG", view.findViewById<TextView>(R.id.format_tv).text.toString())
        assertEquals("200", view.findViewById<TextView>(R.id.iso_value).text.toString())
        // The size text includes the dimensions, written as width x height.
        assertTrue(view.findViewById<TextView>(R.id.file_size).text.toString().contains("40 x 30"))

        val histogram = view.findViewById<RGBHistogramView>(R.id.histogram_view)
        assertEquals(40 * 30, histogram.redValues!![255])
        assertEquals(40 * 30, histogram.greenValues!![0])
        // redMax is the largest red bin count, here all 1200 pixels in bin 255.
        assertEquals(40 * 30, histogram.redMax)
    }
}
