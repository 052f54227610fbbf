package app.payment.google

import app.util4.AppUtil
import appserver.AppServer
import com.valmevik.camera.network.DataRepository
import kotlinx.coroutines.Job
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.nio.file.Files

/**
 * Jobs 40/46: a purchase token the server's operator registered, notified through the pay view
 * model (guest login first), makes the user Pro; a token the server never registered does not.
 */
@RunWith(RobolectricTestRunner::class)
class GrantedPurchaseProTest {

    private fun await(job: Job) {
        val end = System.currentTimeMillis() + 20_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun onlyARegisteredPurchaseTokenMakesPro() {
        AppUtil.logout()
        val server = AppServer.start(0, Files.createTempDirectory("appserver").toFile())
        System.setProperty(DataRepository.SERVER_URL_KEY, server.baseUrl())
        try {
            server.grantPurchase("granted-token", 12)
            val viewModel = GooglePayViewModel()
            var accepted = 0

            await(viewModel.handlePurchase("", "forged-token", "valmevik.pro.prepay.google") { accepted++ })
            assertTrue(accepted == 0)
            assertFalse(AppUtil.isProMember())

            await(viewModel.handlePurchase("", "granted-token", "valmevik.pro.prepay.google") { accepted++ })
            assertTrue(accepted == 1)
            assertTrue(AppUtil.isProMember())
        } finally {
            server.stop()
            System.clearProperty(DataRepository.SERVER_URL_KEY)
        }
    }
}
