package com.valmevik.camera.launch

import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.StreamConfigurationMap
import android.os.Looper
import android.provider.MediaStore
import android.util.Range
import android.util.Size
import android.view.View
import android.widget.TextView
import app.camera.VideoResolution
import app.camera.layout2.LoadingDialog
import app.payment.PayDialogTest
import app.util4.AppUtil
import camera.CameraController2
import camera.CameraState
import camera.TakePhotoSessionManager
import com.paypal.checkout.PayPalCheckout
import com.paypal.checkout.approve.Approval
import com.paypal.checkout.approve.ApprovalData
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import com.valmevik.camera.album.AlbumTabTest
import com.valmevik.camera.camera.view.CameraVideoFpsButton
import com.valmevik.camera.camera.view.NonProUserPreviewView
import com.valmevik.camera.camera.view.ShotButtonView
import com.valmevik.camera.network.DataRepository
import com.valmevik.camera.payment.paypal.PayPalPayPopView
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The camera's quick menus on a 720x1520 screen: each opens beside its button, on screen, and a row picked by touch applies. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class CameraMenusTest {

    @After
    fun endScreens() = AppStart.endScreens()

    private fun rect(v: View) = Rect().also { v.getGlobalVisibleRect(it) }

    /** The open menu's card, after its unfolding. */
    private fun card(root: View): View {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return listOf(R.id.popMenuView, R.id.timerPopView).map { root.findViewById<View>(it) }.first { it.isShown }.findViewById(R.id.camera_pop)
    }

    /** Touches [button], then the row [label] of the menu it opens. */
    private fun pick(root: View, button: Int, label: String) {
        AppStart.tap(root.findViewById(button))
        AppStart.tap(ArrayList<View>().also { card(root).findViewsWithText(it, label, View.FIND_VIEWS_WITH_TEXT) }.first { (it as TextView).text == label })
    }

    /** The pay dialog over the camera, if it is open. */
    private fun payDialog(root: View) = AppStart.find(root, PayPalPayPopView::class.java) as PayPalPayPopView?

    /** The camera's shortest frame times: 4K reaches 24 fps, the smaller sizes 30. */
    @Implements(StreamConfigurationMap::class)
    class FrameDurations {
        @Implementation
        protected fun getOutputMinFrameDuration(format: Int, size: Size) = 1_000_000_000L / (if (size.height == 2160) 24 else 30)
    }

    @Test
    @Config(shadows = [FrameDurations::class])
    fun aRightColumnMenuOpensOnScreenAndTheResolutionMenuSetsTheVideoResolution() {
        CameraScreenTest.addBackCamera(Size(1280, 720), Size(1920, 1080), Size(3840, 2160))
        MMKV.g().h(-1, "key_camera_is_support_60fps_0") // the camera's 60 fps probe failed: each size's frame time gives its fps
        val activity = AppStart.toCamera()
        val root = activity.window.decorView
        val controller = CameraController2.instance!!
        AppStart.settle { controller.cameraState == CameraState.Opened }

        // The aspect button in the right column, low on the screen (where the camera layout puts it or not): its menu stays on screen.
        val aspect = root.findViewById<View>(R.id.aspectButton)
        val at = rect(aspect)
        aspect.translationX += root.width - 24f - at.right
        aspect.translationY += root.height * 0.7f - at.centerY()
        root.findViewById<View>(R.id.iv_radio).performClick()
        val menu = rect(card(root))
        assertTrue("$menu", menu.width() > 0 && Rect(0, 0, root.width, root.height).contains(menu))

        // In video mode the resolution button opens the resolutions the camera offers; a tapped one is the video resolution.
        root.findViewById<View>(R.id.iv_radio).performClick() // closes it
        root.findViewById<View>(R.id.tv_video).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        pick(root, R.id.videoResolutionButton, "720P") // the resolution and fps buttons, reached by touch in video mode
        assertEquals(VideoResolution._720P, controller.settings.videoResolution)

        // At 25 fps, 4K (24 fps at most) lowers the fps: the camera's request and the fps button go to 24.
        pick(root, R.id.videoFpsButton, "25 fps")
        pick(root, R.id.videoResolutionButton, "4K")
        assertEquals(Range(24, 24), controller.previewRequestBuilder!!.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE))
        assertEquals(R.drawable.icon_fps_24, shadowOf(root.findViewById<CameraVideoFpsButton>(R.id.videoFpsButton).imageView.drawable).createdFromResId)
    }

    /** A free user's Pro picks in the camera (60 fps, then the video shutter in Manual mode) open the pay dialog over it. */
    @Test
    fun aFreeUsersProPicksOpenThePayDialog() {
        AppUtil.logout()
        AppStart.forgetEvent("Camera_ShowPayPopView")
        CameraScreenTest.addBackCamera(Size(1920, 1080))
        MMKV.g().h(1, "key_camera_is_support_60fps_0") // the camera's 60 fps probe passed
        val activity = AppStart.toCamera()
        val root = activity.window.decorView
        val controller = CameraController2.instance!!
        AppStart.settle { controller.cameraState == CameraState.Opened }
        AppStart.tap(root.findViewById(R.id.tv_video))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        pick(root, R.id.videoFpsButton, "60 fps")
        assertEquals(30, controller.settings.videoFPS) // the camera keeps its rate
        payDialog(root)!!.ivClose.performClick()
        AppStart.idle()
        assertNull(payDialog(root))

        pick(root, R.id.modeButton, "M")
        assertTrue(root.findViewById<ShotButtonView>(R.id.shot_button).proIcon.isShown) // the shutter's Pro mark
        AppStart.tap(root.findViewById(R.id.shot_button))
        assertFalse(controller.isRecording())
        assertNotNull(payDialog(root))
    }

    /**
     * A free user's Manual photo shows in a preview that fills the camera screen: its close drops the
     * photo, its Save opens the pay dialog; once the user has become Pro through that dialog (the
     * server's operator marked the PayPal order paid), Save puts the photo in DCIM/Valmevik.
     */
    @Test
    @Config(shadows = [CameraScreenTest.JpegSurfaceImage::class])
    fun aFreeUsersManualPhotoPreviewSavesOnlyOnceTheUserIsPro() = PayDialogTest.withServer { console ->
        AppStart.forgetEvent("Camera_ShowPayPopView")
        AppUtil.setLoginData(runBlocking { DataRepository.loginWithGuestV2("d1", "", "", "", "d1", "") }.data)
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(AlbumTabTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        fun photos() = app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        CameraScreenTest.addBackCamera()
        val activity = AppStart.toCamera()
        val root = activity.window.decorView
        val controller = CameraController2.instance!!
        AppStart.settle { controller.cameraState == CameraState.Opened }
        CameraScreenTest.showPreview(activity)
        pick(root, R.id.modeButton, "M")
        CameraScreenTest.JpegSurfaceImage.jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        fun preview(): NonProUserPreviewView? = AppStart.find(root, NonProUserPreviewView::class.java) as NonProUserPreviewView?
        fun shoot(): NonProUserPreviewView {
            val before = TakePhotoSessionManager.sessions.size
            AppStart.tap(root.findViewById<ShotButtonView>(R.id.shot_button).shotButton)
            AppStart.settle { TakePhotoSessionManager.sessions.size > before }
            controller.photoImageReader!!.surface.let { it.unlockCanvasAndPost(it.lockCanvas(null)) }
            AppStart.settle { preview() != null }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // its slide-in
            return preview()!!.also { assertEquals((it.parent as View).width to (it.parent as View).height, it.width to it.height) }
        }

        val dropped = shoot()
        val temp = File(dropped.photoInfo!!.tempPath!!)
        AppStart.tap(dropped.findViewById(R.id.close_button))
        assertNull(preview())
        assertFalse(temp.exists())

        val kept = shoot()
        AppStart.tap(kept.findViewById(R.id.save_button))
        assertTrue(photos().isEmpty())
        // The user pays the annual card through PayPal; its approval makes them Pro once the order is paid.
        val (number, paypalId) = PayDialogTest.annualOrder(payDialog(root)!!, console)
        payOrder(number)
        PayPalCheckout.onApprove!!.onApprove(Approval(ApprovalData("PAYER1", paypalId)))
        PayDialogTest.waitUntil { AppUtil.isProMember() && payDialog(root) == null }
        LoadingDialog.dismiss()

        AppStart.tap(kept.findViewById(R.id.save_button))
        assertNull(preview())
        assertTrue(photos().single().contains("DCIM/Valmevik/"))
        // A Pro user's Manual video shutter carries no Pro mark.
        AppStart.tap(root.findViewById(R.id.tv_video))
        assertFalse(root.findViewById<ShotButtonView>(R.id.shot_button).proIcon.isShown)
        File("DCIM").walkBottomUp().forEach { if (it.isDirectory) it.delete() }
    }
}
