/*
 * Checks that a purchase passed to GooglePayViewModel.handlePurchase makes the user Pro only when
 * the local AppServer holds a grant for that token, and that the camera start then shows no pay
 * view. DataRepository reaches the server through a system property. Each handlePurchase job is
 * run to its end by await before the checks. The finally block restores the permission step, logs
 * out, stops the server and clears the property, so the next test starts as a logged-out user.
 */
package app.payment.google

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.exif.CameraConfig
import app.permission.CameraPermission
import app.util4.AppUtil
import appserver.AppServer
import com.valmevik.camera.launch.AppStart
import com.valmevik.camera.network.DataRepository
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.nio.file.Files
import java.time.Duration

/**
 * Jobs 40/46: a Play purchase is notified through the pay view model (guest login first). Only a
 * purchase token the server's operator registered makes the user Pro; a token the server never
 * registered does not. The Pro user then gets no pay dialog at start.
 */
@RunWith(RobolectricTestRunner::class)
class GrantedPurchaseProTest {

    @After
    fun endScreens() = AppStart.endScreens()

    /**
     * Polls instead of blocking on the job: the main looper is idled each round, so any work the
     * job posts there can run. After 20 s it returns without failing, and the asserts below then
     * catch a job that never ended.
     */
    private fun await(job: Job) {
        val end = System.currentTimeMillis() + 20_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first search that checks the view itself before its children; returns the first match
     * or null.
     */
    private fun find(v: View, match: (View) -> Boolean): View? = if (match(v)) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    @Test
    fun onlyARegisteredPurchaseTokenMakesPro() {
        AppUtil.logout()
        // Port 0 lets the system pick a free port; baseUrl then carries that port.
        val server = AppServer.start(0, Files.createTempDirectory("appserver").toFile())
        System.setProperty(DataRepository.SERVER_URL_KEY, server.baseUrl())
        try {
            server.grantPurchase("granted-token", 12)
            val viewModel = GooglePayViewModel()
            // Counts the success callback's calls across both purchases.
            var accepted = 0

            await(viewModel.handlePurchase("", "forged-token", "valmevik.pro.prepay.google") { accepted++ })
            // The guest login succeeds, but the server refuses the unknown token.
            assertNotNull(AppUtil.getLoginData())
            assertTrue(accepted == 0)
            assertFalse(AppUtil.isProMember())

            // Same product, but with the granted token: the callback runs exactly once and the
            // user becomes Pro.
            await(viewModel.handlePurchase("", "granted-token", "valmevik.pro.prepay.google") { accepted++ })
            assertTrue(accepted == 1)
            assertTrue(AppUtil.isProMember())

            // Past the first-launch steps, so the camera screen reaches its start-time pay check.
            CameraConfig.setCameraPermission(CameraPermission.AllDone)
            val activity = AppStart.toCamera()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertNull(find(activity.window.decorView) { it is com.valmevik.camera.payment.PayPopView })
        } finally {
            CameraConfig.setCameraPermission(CameraPermission.CameraPermission)
            AppUtil.logout()
            server.stop()
            System.clearProperty(DataRepository.SERVER_URL_KEY)
        }
    }
}
