package com.valmevik.camera.launch

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.camera.CaptureType
import app.exif.ShotButtonState
import camera.CameraController2
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.ShotButtonView
import com.valmevik.camera.camera.view.pop.CameraFilterPopView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The camera screen from the program's start: on a first start the camera opens over the tab
 * screen with its shutter, photo/video switch and filter button; the filter button opens the
 * filter pop view. (Shooting needs a camera device, which Robolectric lacks.)
 */
@RunWith(RobolectricTestRunner::class)
class CameraScreenTest {

    private fun find(v: View, type: Class<*>): View? {
        if (type.isInstance(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun cameraOpensWithControlsAndFilterButtonOpensFilterPop() {
        val activity = AppStart.toCamera()

        val camera = activity.supportFragmentManager.findFragmentByTag("CameraFragment")!!.requireView()
        for (id in listOf(R.id.shot_button, R.id.tv_photo, R.id.tv_video, R.id.camera_filter_button)) {
            assertTrue(camera.findViewById<View>(id).isShown)
        }

        // The photo/video switch: the preview is covered while the capture mode changes, the
        // shutter turns to video, then the controller turns to the camera device.
        camera.findViewById<View>(R.id.tv_video).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(CaptureType.Video, CameraController2.instance!!.settings.captureMode)
        val shutter = camera.findViewById<ShotButtonView>(R.id.shot_button).shotButton
        assertEquals(ShotButtonState.VIDEO_NORMAL, shutter.state)

        camera.findViewById<View>(R.id.camera_filter_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(find(camera, CameraFilterPopView::class.java)!!.isShown)
    }
}
