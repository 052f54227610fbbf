package app.payment.google

import app.util4.AppUtil
import appserver.AppServer
import com.android.billingclient.api.Purchase
import com.valmevik.camera.network.DataRepository
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.nio.file.Files

/**
 * Jobs 40/46: a Play purchase (made by the test's own call) goes to the server through the pay
 * view model; only the server's answer could make the user Pro, and a server that does not accept
 * the order (a token its operator never registered) leaves the user as he was.
 */
@RunWith(RobolectricTestRunner::class)
class GooglePurchaseServerTest {

    @Test
    fun purchaseIsSentToTheServerAndOnlyItsAnswerCouldMakePro() {
        AppUtil.logout()
        val purchase = Purchase(
            """{"orderId":"GPA.1","productId":"valmevik.pro.prepay.google","purchaseState":0,"purchaseToken":"tok-1"}""",
            "sig"
        )
        val server = AppServer.start(0, Files.createTempDirectory("appserver").toFile())
        System.setProperty(DataRepository.SERVER_URL_KEY, server.baseUrl())
        try {
            val viewModel = GooglePayViewModel()
            var callbackRan = false
            val job = viewModel.handlePurchase("", purchase.purchaseToken, purchase.products[0]) { callbackRan = true }
            val end = System.currentTimeMillis() + 20_000
            while (!job.isCompleted && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            // The guest login succeeds, but the server refuses the unknown token.
            assertNotNull(AppUtil.getLoginData())
            assertFalse(callbackRan)
            assertFalse(AppUtil.isProMember())
        } finally {
            server.stop()
            System.clearProperty(DataRepository.SERVER_URL_KEY)
        }
    }
}
