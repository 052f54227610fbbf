package app.payment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.exif.CameraConfig
import app.filter2.CameraConst
import app.permission.CameraPermission
import app.util4.AppUtil
import appserver.AppServer
import com.valmevik.camera.R
import com.valmevik.camera.launch.AppStart
import com.valmevik.camera.network.DataRepository
import com.valmevik.camera.payment.paypal.PayPalPayPopView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.time.Duration

/**
 * Job 40 from the program's start: the pay dialog (PayHelper.showPayDialog) opens after the start
 * at most once a week for a non-Pro user, and from the settings tab's Pro row
 * ("Camera_ShowPayPopView"). Play services are not on this host, so PayHelper takes its PayPal
 * branch (the Google Play dialog needs Play services). The server replacement serves no PayPal
 * prices, so the cards stay empty and the dialog closes cleanly.
 */
@RunWith(RobolectricTestRunner::class)
class PayDialogTest {

    private fun find(v: View, match: (View) -> Boolean): View? = if (match(v)) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    private fun payDialog(activity: Activity) = find(activity.window.decorView) { it is PayPalPayPopView } as PayPalPayPopView?

    /** Past the tab screen's 500 ms start delay. */
    private fun afterStartDelay() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun payDialogShowsAtStartAtMostOnceAWeek() {
        AppUtil.logout()
        // A user who has been through the first-launch steps.
        CameraConfig.setCameraPermission(CameraPermission.AllDone)
        try {
            val first = AppStart.toCamera().also { afterStartDelay() }
            payDialog(first)!!.ivClose.performClick()

            val again = AppStart.toCamera().also { afterStartDelay() }
            assertNull(payDialog(again))
        } finally {
            CameraConfig.setCameraPermission(CameraPermission.CameraPermission)
        }
    }

    @Test
    fun proRowOpensThePayDialogWhichClosesCleanly() {
        AppUtil.logout()
        val console = ByteArrayOutputStream()
        val server = AppServer(Files.createTempDirectory("appserver").toFile(), PrintStream(console, true)).apply { listen(0) }
        System.setProperty(DataRepository.SERVER_URL_KEY, server.baseUrl())
        try {
            AppStart.forgetEvent("Camera_ShowPayPopView")
            val activity = AppStart.toTabs()
            activity.findViewById<View>(R.id.fl_tab_setting).performClick()
            activity.findViewById<View>(R.id.tv_vip).performClick()
            AppStart.idle()
            val dialog = payDialog(activity)!!
            assertTrue(CameraConst.lockOrientationChange)
            // The server replacement serves no PayPal prices: the dialog's price request is refused,
            // so it keeps loading and no card gets a product.
            val asked = { console.toString().contains("GET /api/products/sku/all/ -> {\"data\":null,\"success\":false") }
            val until = System.currentTimeMillis() + 5000
            while (!asked() && System.currentTimeMillis() < until) { Thread.sleep(20); AppStart.idle() }
            assertTrue(asked())
            repeat(10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
            assertEquals(View.VISIBLE, dialog.loadingWarp.visibility)
            assertEquals("", dialog.month12.tvSubtitle.text.toString())

            dialog.ivClose.performClick()
            assertNull(payDialog(activity))
            assertFalse(CameraConst.lockOrientationChange)
            assertFalse(AppUtil.isProMember())
        } finally {
            server.stop()
            System.clearProperty(DataRepository.SERVER_URL_KEY)
        }
    }
}
