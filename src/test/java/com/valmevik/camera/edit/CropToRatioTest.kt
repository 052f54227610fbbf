package com.valmevik.camera.edit

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.util.Size
import android.view.View
import app.editor.ImageCropManager
import com.valmevik.camera.edit.view.crop.CropView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A made 400x300 photo in the crop view, cropped to 16:9 by the crop manager, comes out 16:9. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropToRatioTest {

    @Test
    fun cropToSixteenByNine() {
        val context = RuntimeEnvironment.getApplication()
        val photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }

        val cropView = CropView(context)
        cropView.cropImageView.setTargetAspectRatio(16f / 9f)
        cropView.cropImageView.setImageBitmap(photo)
        val spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        cropView.measure(spec, spec)
        cropView.layout(0, 0, 1000, 1000)

        val state = cropView.cropImageView.imageState
        assertEquals(16f / 9f, state.cropRect.width() / state.cropRect.height(), 0.01f)
        // the overlay follows the image's ratio
        val overlayRect = cropView.overlayView.cropViewRect
        assertEquals(16f / 9f, overlayRect.width() / overlayRect.height(), 0.01f)

        val manager = ImageCropManager()
        manager.setImageSize(Size(photo.width, photo.height))
        manager.setImageState(state)
        var result: Bitmap? = null
        manager.cropBitmap(photo, false) { result = it }
        val deadline = System.nanoTime() + 10_000_000_000L
        while (result == null && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertNotNull(result)
        val out = result!!
        assertTrue("${out.width}x${out.height}", out !== photo)
        assertEquals(16f / 9f, out.width.toFloat() / out.height, 0.02f)
        assertTrue(manager.hasCropped)
    }
}
