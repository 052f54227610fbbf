package com.valmevik.camera.launch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import app.agreement.AgreementUtil
import camera.ui.CameraTabFragment
import com.valmevik.camera.R
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The program's start: the launcher asks for the privacy agreement; agreeing shows the tab screen
 * with the camera over it, and leaving the camera shows the tabs (written to target/start-screen.png);
 * refusing closes it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraActivityStartTest {

    /** A first start: the agreement, kept for the process, is asked again. */
    @Before
    fun firstStart() {
        AgreementUtil.agreeState = 0
    }

    @Test
    fun agreeingShowsTheTabScreen() {
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.fl_activity_content))

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fl_activity_content) is CameraTabFragment)
        // A first start opens the camera over the tabs; its album button leaves it.
        activity.findViewById<View>(R.id.openAlbumButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.findViewById<View>(R.id.camera_container_view).isShown)
        for (tab in listOf(R.id.fl_tab_album, R.id.fl_camera_btn, R.id.fl_tab_setting)) {
            assertTrue(activity.findViewById<View>(tab).isShown)
        }

        val screen = activity.window.decorView
        val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(shot))
        val png = File("target/start-screen.png").absoluteFile
        png.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Start screen: $png")
    }

    @Test
    fun refusingCloses() {
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(activity.isFinishing)
    }
}
