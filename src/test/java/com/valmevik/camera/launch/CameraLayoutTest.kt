package com.valmevik.camera.launch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.hardware.camera2.CaptureRequest
import android.os.Looper
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.camera.AspectRatio
import app.camera.CameraMode
import app.camera.FlashMode
import app.camera.FocusMode
import app.camera.VideoResolution
import app.exif.CameraConfig
import app.exif.CameraOrientation
import app.exif.TimerItem
import app.util4.AppUtil
import camera.CameraController2
import camera.ui.CameraFragment
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.CameraFormatView
import com.valmevik.camera.camera.view.TimeLapseBulbView
import com.valmevik.camera.camera.view.paramadjust.CameraWheelView
import com.valmevik.camera.camera.view.pop.CameraFilterPopView
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The camera screen's controls from the start (a back camera showing its preview), on a portrait
 * screen, in landscape as the settings' orientation sets it and after the device is turned: each
 * is inside the screen with a size, covers no other, sits in its region (top bar, right column,
 * bottom row, left column), and a touch at its centre, dispatched through the window, does its
 * job. Each screen is drawn to target/camera-*.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraLayoutTest {

    @After
    fun endScreens() {
        AppStart.endScreens()
        CameraConfig.setOrientation(CameraOrientation.AutoRotate)
        AppUtil.physicalRotation = 0
    }

    private val portraitRight = listOf(R.id.aspectButton, R.id.formatButton, R.id.focusModeButton, R.id.modeButton)
    private val portraitBottom = listOf(R.id.openAlbumButton, R.id.filterButton, R.id.shot_button, R.id.iv_lock, R.id.switchBackFrontCamButton)
    private val landscapeRight = listOf(R.id.focusModeButton, R.id.modeButton)
    private val landscapeBottom = portraitBottom + listOf(R.id.aspectButton, R.id.formatButton)

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun portrait() = controlsSitInTheirRegionsAndWorkByTouch(start(), "portrait", portraitRight, portraitBottom)

    @Test
    @Config(qualifiers = "w760dp-h360dp-land-xhdpi")
    fun landscapeFromTheSettings() {
        CameraConfig.setOrientation(CameraOrientation.Landscape)
        controlsSitInTheirRegionsAndWorkByTouch(start(), "landscape", landscapeRight, landscapeBottom)
    }

    /** The device turned portrait → landscape → reverse landscape (the side columns change sides) → portrait. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun turnedByTheDevice() {
        AppStart.addAccelerometer()
        val activity = start()
        AppStart.turn(activity, 9.8f, 0f)
        controlsSitInTheirRegions(activity, "turned-landscape", landscapeRight, landscapeBottom)
        AppStart.turn(activity, -9.8f, 0f)
        controlsSitInTheirRegions(activity, "turned-reverse-landscape", landscapeRight, landscapeBottom, mirrored = true)
        AppStart.turn(activity, 0f, 9.8f)
        controlsSitInTheirRegionsAndWorkByTouch(activity, "turned-portrait", portraitRight, portraitBottom)
    }

    /** The start with a back camera (its 720P and 1080P video) showing its preview in the window. */
    private fun start(): CameraActivity {
        CameraScreenTest.addBackCamera(Size(1280, 720), Size(1920, 1080))
        return AppStart.toCamera().also { CameraScreenTest.showPreview(it) }
    }

    private fun bounds(v: View) = Rect().also { v.getHitRect(it) } // as drawn (the shutter is scaled in landscape)
        .apply { IntArray(2).also { (v.parent as View).getLocationInWindow(it) }.let { offset(it[0], it[1]) } }

    private fun controlsSitInTheirRegions(activity: CameraActivity, name: String, right: List<Int>, bottom: List<Int>, mirrored: Boolean = false) {
        val camera = activity.supportFragmentManager.findFragmentByTag("CameraFragment")!!.requireView()
        val screen = activity.window.decorView
        val (w, h) = screen.width to screen.height
        fun bounds(id: Int) = bounds(camera.findViewById<View>(id))
        val top = listOf(R.id.timerView, R.id.flashView, R.id.screenBrightnessView)
        val left = listOf(R.id.auxLineButton, R.id.startGuideButton, R.id.watermarkButton)
        val all = top + right + bottom + left
        val shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { screen.draw(Canvas(it)) }
        File("target/camera-$name.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val where = all.joinToString { "${activity.resources.getResourceEntryName(it)} ${bounds(it)}" }
        for (id in all) {
            val r = bounds(id)
            val x = if (mirrored) w - r.centerX() else r.centerX()
            val what = "${activity.resources.getResourceEntryName(id)} in $where"
            assertTrue(what, camera.findViewById<View>(id).isShown && !r.isEmpty && Rect(0, 0, w, h).contains(r))
            for (other in all - id) assertFalse("$what covers ${activity.resources.getResourceEntryName(other)}", Rect.intersects(r, bounds(other)))
            assertTrue(what, when (id) {
                in top -> r.centerY() < h / 5
                in right -> x > w * 4 / 5 && r.centerY() > h / 5
                in bottom -> r.centerY() > h * 3 / 4
                else -> x < w / 5 && r.centerY() > h / 5 && r.bottom <= bounds(R.id.openAlbumButton).top
            })
        }
    }

    private fun controlsSitInTheirRegionsAndWorkByTouch(activity: CameraActivity, name: String, right: List<Int>, bottom: List<Int>) {
        controlsSitInTheirRegions(activity, name, right, bottom)
        val fragment = activity.supportFragmentManager.findFragmentByTag("CameraFragment") as CameraFragment
        val camera = fragment.requireView()
        val screen = activity.window.decorView
        fun bounds(id: Int) = bounds(camera.findViewById<View>(id))
        val vm = fragment.cameraViewModel!!
        val controller = CameraController2.instance!!
        val settings = controller.settings
        fun tapAt(x: Float, y: Float) {
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                screen.dispatchTouchEvent(MotionEvent.obtain(0, 10L * action, action, x, y, 0))
            }
            AppStart.idle()
        }
        fun tap(id: Int) = bounds(id).let { tapAt(it.exactCenterX(), it.exactCenterY()) }
        tap(R.id.flashView)
        assertEquals(FlashMode.FLASH_ON, settings.flashModePhoto)
        assertTrue(Rect.intersects(bounds(R.id.zoomView), bounds(R.id.screenBrightnessView))) // the zoom strip, filled by the preview, spans it
        tap(R.id.screenBrightnessView)
        assertEquals(1f, activity.window.attributes.screenBrightness)
        // The zoom buttons (tele first: 2x, then 1x with its 28 and 35 mm points): a tap sets the preview's crop.
        val zoom = camera.findViewById<View>(R.id.zoomView).findViewById<RecyclerView>(R.id.recyclerView)
        fun crop() = controller.previewRequestBuilder!!.get(CaptureRequest.SCALER_CROP_REGION)!!.width()
        fun zoomTap(item: Int) = AppStart.tap(zoom.getChildAt(item).findViewById(R.id.circleText)).let { crop() }
        assertEquals(listOf(320, 640, 571), listOf(0, 1, 1).map(::zoomTap)) // 2x, 1x, and 1x again: its next point
        // A press held on 1x within 2 s of that tap opens the zoom wheel, which stays while held; a stroke on its dial
        // zooms, and 2 s after the finger lifts the wheel closes: the zoom buttons and the flash take touches again,
        // and the controls the wheel moved aside are back (the focus and format buttons below).
        val wheel = camera.findViewById<CameraWheelView>(R.id.wheelView)
        fun touch(action: Int, at: FloatArray, ms: Long = 0) {
            screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0], at[1], 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        }
        val one = bounds(zoom.getChildAt(1).findViewById<View>(R.id.circleText)).let { floatArrayOf(it.exactCenterX(), it.exactCenterY()) }
        touch(MotionEvent.ACTION_DOWN, one, 2500)
        assertTrue(wheel.isShown)
        touch(MotionEvent.ACTION_UP, one)
        val before = crop()
        screen.draw(Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888))) // a frame lays the dial out
        fun onDial(degrees: Int) = Math.toRadians(degrees.toDouble()).let { a ->
            wheel.circle.run { floatArrayOf((x + radius * 0.8 * Math.cos(a)).toFloat(), (y + radius * 0.8 * Math.sin(a)).toFloat()) }
        }
        touch(MotionEvent.ACTION_DOWN, onDial(180))
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, onDial(180 - 3 * step), 16)
        touch(MotionEvent.ACTION_UP, onDial(150), 1500)
        assertTrue(wheel.circle.run { x - radius > screen.width / 2 && x < screen.width + radius * 0.2 && y > 0 && y < screen.height })
        assertTrue(before > crop())
        assertTrue(wheel.isShown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(wheel.isShown)
        assertEquals(320, zoomTap(0))
        tap(R.id.flashView)
        assertFalse(settings.flashModePhoto == FlashMode.FLASH_ON)
        tap(R.id.auxLineButton)
        assertEquals(true, vm.nineGridLineEnableEvent.value)
        tap(R.id.focusModeButton); AppStart.menuClick(camera, "AF-S")
        assertEquals(FocusMode.AFS, settings.focusMode)
        tap(R.id.formatButton); AppStart.menuClick(camera, "PNG")
        assertEquals(CameraFormatView.FORMAT_PNG, settings.photoSaveFileType)
        tap(R.id.aspectButton); AppStart.menuClick(camera, "16:9")
        assertEquals(AspectRatio.RATIO_16_9, vm.cameraRatioTypeEvent.value)
        tap(R.id.timerView); AppStart.menuClick(camera, "3s")
        assertEquals(3, (vm.changeTimerEvent.value as TimerItem).seconds)
        assertFalse(camera.rootView.findViewById<View>(R.id.timerPopView).isShown) // the list closes on its pick
        tap(R.id.timerView); AppStart.menuClick(camera, "off") // and the timer off again, for the shutter below
        tap(R.id.startGuideButton) // the guide's sheet opens (AppStart.endScreens closes it)
        assertTrue(activity.supportFragmentManager.fragments.any { it is DialogFragment })
        tap(R.id.modeButton); AppStart.menuClick(camera, "Timelapse")
        assertEquals(CameraMode.Timelapse, settings.mode)
        tap(R.id.shot_button) // the time-lapse runs, and a second tap stops it
        assertTrue(AppStart.find(camera, TimeLapseBulbView::class.java)!!.isShown)
        tap(R.id.shot_button)
        assertFalse(AppStart.find(camera, TimeLapseBulbView::class.java)!!.isShown)
        tap(R.id.tv_video); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the switch's cover
        val word = camera.findViewById<TextView>(R.id.tv_video) // the chosen word, black on its light highlight
        val back = camera.findViewById<View>(R.id.iv_back).let { Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888).apply { it.draw(Canvas(this)) } }
        assertTrue(bounds(R.id.iv_back).contains(bounds(R.id.tv_video).centerX(), bounds(R.id.tv_video).centerY()) &&
            word.currentTextColor == Color.BLACK && Color.luminance(back.getPixel(back.width / 2, back.height / 2)) > 0.6f)
        tap(R.id.videoFpsButton); AppStart.menuClick(camera, "24 fps")
        assertEquals(24, settings.videoFPS)
        tap(R.id.videoResolutionButton); AppStart.menuClick(camera, "720P") // its menu, not the photo format's
        assertEquals(VideoResolution._720P, settings.videoResolution)
        tap(R.id.switchBackFrontCamButton)
        assertFalse(controller.isFrontCamera) // the controller's name for the back lens: now the front one
        tap(R.id.openAlbumButton)
        assertFalse(activity.findViewById<View>(R.id.camera_container_view).isShown)
        activity.findViewById<View>(R.id.fl_camera_btn).let { tapAt(bounds(it).exactCenterX(), bounds(it).exactCenterY()) } // back to the camera
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val again = activity.supportFragmentManager.findFragmentByTag("CameraFragment")!!.requireView()
        bounds(again.findViewById<View>(R.id.filterButton)).let { tapAt(it.exactCenterX(), it.exactCenterY()) }
        assertTrue(AppStart.find(again, CameraFilterPopView::class.java)!!.isShown)
    }
}
