package app.payment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.emoji2.text.e_2
import app.camera.layout2.LoadingDialog
import app.exif.CameraConfig
import app.filter2.CameraConst
import app.payment.google.GooglePayPurchaseListener
import app.payment.google.GooglePayUtil
import app.permission.CameraPermission
import app.util4.AppUtil
import appserver.AppServer
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.c_2
import com.brabemex.valmevik.wxapi.WxPayPopView
import com.paypal.checkout.PayPalCheckout
import com.paypal.checkout.approve.Approval
import com.paypal.checkout.approve.ApprovalData
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import com.valmevik.camera.launch.AppStart
import com.valmevik.camera.launch.CameraActivity
import com.valmevik.camera.network.DataRepository
import com.valmevik.camera.payment.google.GooglePayPopView
import com.valmevik.camera.payment.paypal.PayPalPayPopView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.time.Duration

/**
 * Job 40 from the program's start: the pay dialog (PayHelper.showPayDialog) opens after the start
 * at most once a week for a non-Pro user, and from the settings tab's Pro row
 * ("Camera_ShowPayPopView"). Play services are not on this host, so PayHelper takes its PayPal
 * branch, or its WeChat Pay / Alipay one for a Simplified Chinese user. The cards show the server
 * replacement's prices; a card's tap creates an order there, which stays unpaid: nobody becomes Pro
 * until the server's operator marks it paid. The Play dialog's cards and restore run over
 * the local billing store.
 */
@RunWith(RobolectricTestRunner::class)
class PayDialogTest {

    @After
    fun endScreens() = AppStart.endScreens()

    private fun find(v: View, match: (View) -> Boolean): View? = if (match(v)) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    private inline fun <reified T : View> popup(activity: Activity) = find(activity.window.decorView) { it is T } as T?

    /** Past the tab screen's 500 ms start delay. */
    private fun afterStartDelay() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    companion object {
        /** Runs [block] against the server replacement on a free loopback port; its console is what it printed. */
        fun withServer(block: AppServer.(console: ByteArrayOutputStream) -> Unit) {
            AppUtil.logout()
            val console = ByteArrayOutputStream()
            val server = AppServer(Files.createTempDirectory("appserver").toFile(), PrintStream(console, true)).apply { listen(0) }
            System.setProperty(DataRepository.SERVER_URL_KEY, server.baseUrl())
            try {
                server.block(console)
            } finally {
                LoadingDialog.dismiss()
                AppUtil.logout()
                server.stop()
                System.clearProperty(DataRepository.SERVER_URL_KEY)
            }
        }

        /** The server answers on OkHttp's threads: the main looper is idled until [done]. */
        fun waitUntil(done: () -> Boolean) {
            val until = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < until) { Thread.sleep(20); AppStart.idle() }
            assertTrue(done())
        }

        /** The annual card's tap in [dialog]: the server's PayPal order for the guest user, unpaid, and its checkout started; its number and PayPal id. */
        fun annualOrder(dialog: PayPalPayPopView, console: ByteArrayOutputStream): Pair<String, String> {
            waitUntil { dialog.loadingWarp.visibility != View.VISIBLE }
            dialog.month12.performClick()
            val order = Regex("""\[order] #(\d+) paypal \S+ \((\S+)\) for guest\S*: unpaid""")
            waitUntil { order.containsMatchIn(console.toString()) }
            val (number, paypalId) = order.find(console.toString())!!.destructured
            waitUntil { PayPalCheckout.startedOrderId == paypalId }
            return number to paypalId
        }
    }

    /**
     * PayHelper's Play branch needs Play services, which this host lacks: [block] runs with the
     * billing client GooglePayUtil.initialize makes where they are (the local store, which lists and
     * owns only what the test hands it); [playDialog] opens the Play dialog as that branch does.
     */
    private fun withPlay(connected: Boolean = true, block: (CameraActivity) -> Unit) {
        val activity = AppStart.toTabs()
        GooglePayUtil.billingBuilder = e_2(activity).apply { c = GooglePayPurchaseListener }
        GooglePayUtil.billingClient = GooglePayUtil.billingBuilder!!.a()
        try {
            if (connected) GooglePayUtil.ensureBillingReady()
            block(activity)
        } finally {
            GooglePayUtil.billingClient = null
            GooglePayUtil.billingBuilder = null
            c_2.productsForTest.clear()
            c_2.ownedForTest.clear()
        }
    }

    private fun playDialog(activity: Activity): GooglePayPopView {
        GooglePayPurchaseListener.showPayPopView(activity)
        // Its showing checks the owned purchases on the billing client's thread: that check is
        // over before the test hands the store a purchase (else both it and a restore verify it).
        GooglePayUtil.billingClient!!.e().submit {}.get()
        AppStart.idle()
        return popup<GooglePayPopView>(activity)!!
    }

    /** The tab screen, then the settings tab's Pro row as a user taps it. */
    private fun proRow(): CameraActivity {
        AppStart.forgetEvent("Camera_ShowPayPopView")
        val activity = AppStart.toTabs()
        activity.findViewById<View>(R.id.fl_tab_setting).performClick()
        activity.findViewById<View>(R.id.tv_vip).performClick()
        AppStart.idle()
        return activity
    }

    @Test
    fun payDialogShowsAtStartAtMostOnceAWeek() {
        AppUtil.logout()
        // A user who has been through the first-launch steps: the new filter's intro was shown, and
        // no pay dialog in the last week.
        CameraConfig.setCameraPermission(CameraPermission.AllDone)
        MMKV.defaultMMKV().encode("key_new_filter_name", "Forbearance")
        MMKV.defaultMMKV().remove("key_last_show_pay_time")
        try {
            val first = AppStart.toCamera().also { afterStartDelay() }
            // No server answers the price request: the loading row gives way all the same.
            waitUntil { popup<PayPalPayPopView>(first)!!.loadingWarp.visibility != View.VISIBLE }
            popup<PayPalPayPopView>(first)!!.ivClose.performClick()

            val again = AppStart.toCamera().also { afterStartDelay() }
            assertNull(popup<PayPalPayPopView>(again))
        } finally {
            CameraConfig.setCameraPermission(CameraPermission.CameraPermission)
        }
    }

    @Test
    fun proRowDialogShowsTheServersPricesAndACardTapEndsUnpaid() = withServer { console ->
        val activity = proRow()
        val dialog = popup<PayPalPayPopView>(activity)!!
        assertTrue(CameraConst.lockOrientationChange)
        waitUntil { dialog.loadingWarp.visibility != View.VISIBLE }
        assertEquals("$14.99", dialog.month12.tvSubtitle.text.toString())
        // The banner at the top shows its page's picture.
        assertTrue((find(dialog) { it.id == R.id.iv_pay_view && it.isShown } as ImageView).drawable != null)

        // The annual card's tap has the server create its PayPal order, unpaid, and the checkout
        // starts on it.
        dialog.month12.performClick()
        val order = Regex("""\[order] #\d+ paypal Valmevik.Pro.Annually.Subscribe \((\S+)\) for no account: unpaid""")
        waitUntil { order.containsMatchIn(console.toString()) }
        waitUntil { PayPalCheckout.startedOrderId == order.find(console.toString())!!.groupValues[1] }

        // The user backs out of PayPal's checkout: the dialogs close and nobody is Pro.
        assertNotNull(LoadingDialog.loadingDialog)
        PayPalCheckout.onCancel!!.onCancel()
        assertNull(LoadingDialog.loadingDialog)
        assertNull(popup<PayPalPayPopView>(activity))
        assertFalse(CameraConst.lockOrientationChange)
        assertFalse(AppUtil.isProMember())
    }

    @Test
    fun payPalApprovalMakesProOnlyOnceTheServerHasBeenPaid() = withServer { console ->
        // A signed-in (guest) user, whose order it is.
        AppUtil.setLoginData(runBlocking { DataRepository.loginWithGuestV2("d1", "", "", "", "d1", "") }.data)
        val activity = proRow()
        val (number, paypalId) = annualOrder(popup<PayPalPayPopView>(activity)!!, console)

        // PayPal approves: the dialogs close and the server is asked to capture that order, which
        // it refuses while unpaid.
        val approval = Approval(ApprovalData("PAYER1", paypalId))
        PayPalCheckout.onApprove!!.onApprove(approval)
        assertNull(LoadingDialog.loadingDialog)
        assertNull(popup<PayPalPayPopView>(activity))
        waitUntil { console.toString().contains("order_not_paid") }
        assertFalse(AppUtil.isProMember())

        // Once the operator has marked it paid, the same approval makes the user Pro.
        payOrder(number)
        PayPalCheckout.onApprove!!.onApprove(approval)
        waitUntil { AppUtil.isProMember() }
    }

    @Test
    fun playDialogShowsTheListedProductsOnceConnectedAndATapEndsUnpaid() = withServer {
        c_2.productsForTest += """{"productId":"valmevik.pro.prepay.google","type":"inapp","oneTimePurchaseOfferDetails":
            {"formattedPrice":"$29.99","priceAmountMicros":29990000,"priceCurrencyCode":"USD"}}"""
        c_2.productsForTest += """{"productId":"valmevik.pro.annually.subscribe.google","type":"subs","subscriptionOfferDetails":
            [{"offerIdToken":"o1","pricingPhases":[{"formattedPrice":"$14.99","priceAmountMicros":14990000,"priceCurrencyCode":"USD"}]}]}"""
        // The dialog opens before the billing client has connected (as on a device; its showing
        // connects it): the cards show the prices once the connection is set up.
        withPlay(connected = false) { activity ->
            val dialog = playDialog(activity)
            waitUntil { dialog.priceWarp.visibility == View.VISIBLE && dialog.loadingWarp.visibility == View.GONE }
            assertEquals("$29.99", dialog.edition.tvSubtitle.text.toString())
            assertEquals("$14.99", dialog.month12.tvSubtitle.text.toString())
            // Each tap shows the loading dialog and starts Play's purchase flow, which the store
            // answers cancelled: the loading dialog closes and nobody is Pro.
            for (card in listOf(dialog.edition, dialog.month12)) {
                val before = ShadowDialog.getLatestDialog()
                card.performClick()
                assertNotSame(before, ShadowDialog.getLatestDialog())
                assertNull(LoadingDialog.loadingDialog)
            }
            assertFalse(AppUtil.isProMember())
        }
    }

    @Test
    fun restoreWithNothingOwnedFindsNothing() = withServer { console ->
        withPlay { activity ->
            playDialog(activity).tvRestore.performClick()
            assertNotNull(LoadingDialog.loadingDialog)
            waitUntil { LoadingDialog.loadingDialog == null }
            assertFalse(console.toString().contains("restore"))
            assertFalse(AppUtil.isProMember())
        }
    }

    @Test
    fun restoreEndsWithTheServersAnswerOnTheOwnedToken() = withServer {
        grantPurchase("granted-token", 12)
        withPlay { activity ->
            // A token the server refuses, then one it knows: each restore ends with no dialog left.
            for ((token, pro) in listOf("refused-token" to false, "granted-token" to true)) {
                val dialog = playDialog(activity)
                c_2.ownedForTest += "inapp" to Purchase("""{"productId":"valmevik.pro.prepay.google","purchaseToken":"$token"}""", "")
                dialog.tvRestore.performClick()
                assertNotNull(LoadingDialog.loadingDialog)
                waitUntil { LoadingDialog.loadingDialog == null }
                assertEquals(pro, AppUtil.isProMember())
                assertNull(popup<GooglePayPopView>(activity))
                c_2.ownedForTest.clear()
            }
        }
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun weChatPayDialogShowsTheServersPricesAndATapLeavesAnUnpaidOrder() = withServer { console ->
        val dialog = popup<WxPayPopView>(proRow())!!
        waitUntil { dialog.loadingWarp.visibility == View.GONE }
        assertEquals("¥98.00", dialog.month12.tvSubtitle.text.toString())

        // The tap has the server create the Alipay order; Alipay pays nothing here.
        dialog.month12.performClick()
        waitUntil { console.toString().contains("[order] #1 alipay Valmevik.Pro.Annually.Subscribe for no account: unpaid") }
        repeat(10) { Thread.sleep(20); AppStart.idle() }
        assertFalse(AppUtil.isProMember())
    }
}
