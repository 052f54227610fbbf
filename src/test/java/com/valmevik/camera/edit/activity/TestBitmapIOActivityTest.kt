/*
 * Checks TestBitmapIOActivity end to end. A red 120x80 PNG is written to the cache and its path is
 * passed in the path extra. After setup, the test inspects the activity's raw file, the bitmap its
 * ImageView shows once both size bars are set, and the combined text of the files under
 * filesDir/log.
 */
package com.valmevik.camera.edit.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.SeekBar
import com.valmevik.camera.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The bitmap IO screen writes the photo as raw rows, reads a region back, and logs the read time. */
@RunWith(RobolectricTestRunner::class)
class TestBitmapIOActivityTest {

    @Test
    fun writesThenReadsARegion() {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "photo.png")
        val source = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888)
        source.eraseColor(Color.RED)
        photo.outputStream().use { source.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val intent = Intent(app, TestBitmapIOActivity::class.java).putExtra("path", photo.absolutePath)
        // Fails unless the manifest declares the activity for this intent.
        assertNotNull(app.packageManager.resolveActivity(intent, 0))
        val activity = Robolectric.buildActivity(TestBitmapIOActivity::class.java, intent).setup().get()

        // Written: 4 bytes per pixel, row after row.
        val raw = activity.imageFile
        assertNotNull(raw)
        // 120 × 80 pixels × 4 bytes = 38,400 bytes.
        assertEquals(120L * 80 * 4, raw!!.length())

        // 10 % of 500 px = 50 wide, 6 % = 30 high.
        activity.findViewById<SeekBar>(R.id.sizeY).progress = 6
        activity.findViewById<SeekBar>(R.id.sizeX).progress = 10

        val shown = (activity.findViewById<ImageView>(R.id.imageView).drawable as BitmapDrawable).bitmap
        assertEquals(50, shown.width)
        assertEquals(30, shown.height)
        // Every file under filesDir/log is concatenated. The regex only needs to match somewhere
        // in the combined text, which also serves as the failure message.
        val log = File(app.filesDir, "log").listFiles().orEmpty().joinToString("\n") { it.readText() }
        assertTrue(log, Regex("readBitmapFromFile 结果 .* 耗时:\\d+ms").containsMatchIn(log))
    }
}
