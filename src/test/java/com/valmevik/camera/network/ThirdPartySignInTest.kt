package com.valmevik.camera.network

import android.net.Uri
import android.view.View
import app.camera3.LoginDialog
import app.signinweb.SignInWebViewDialogFragment
import app.util4.AppUtil
import appserver.AppServer
import com.brabemex.valmevik.wxapi.WXEntryActivity
import com.valmevik.camera.R
import com.valmevik.camera.launch.AppStart
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Files

/** Job 38: the login dialog's WeChat and Apple buttons end on their not-available / cancel paths; nobody gets in. */
@RunWith(RobolectricTestRunner::class)
class ThirdPartySignInTest {

    @After
    fun endScreens() = AppStart.endScreens()

    @Test
    fun weChatAndAppleSignInFromTheLoginDialogLetNobodyIn() {
        val dir = Files.createTempDirectory("appserver").toFile()
        val server = AppServer.start(0, dir)
        System.setProperty(DataRepository.SERVER_URL_KEY, server.baseUrl())
        try {
            AppUtil.logout()
            val activity = AppStart.toTabs()
            activity.findViewById<View>(R.id.fl_tab_setting).performClick()
            activity.findViewById<View>(R.id.loginButtonOrUsername).performClick()
            val dialog = ShadowDialog.getLatestDialog() as LoginDialog
            // WeChat: no WeChat app here, so no auth request goes out; its callback screen, started
            // without a WeChat intent, just closes.
            dialog.findViewById<View>(R.id.rl_wx)!!.performClick()
            assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java).setup().get().isFinishing)

            // Apple: the sign-in page opens; closing it is a cancel. A redirect with a foreign state
            // fails; the right one hands the code to the app's server, which serves no Apple login.
            dialog.findViewById<View>(R.id.rl_apple)!!.performClick()
            AppStart.idle()
            fun page() = activity.supportFragmentManager.fragments.filterIsInstance<SignInWebViewDialogFragment>().single()
            page().dismiss()
            AppStart.idle()
            dialog.findViewById<View>(R.id.rl_apple)!!.performClick()
            AppStart.idle()
            val redirect = page().requireArguments().getString("redirect")
            assertTrue(page().handleUrl(Uri.parse("$redirect?code=abc&state=other")))
            AppStart.idle()
            dialog.findViewById<View>(R.id.rl_apple)!!.performClick()
            AppStart.idle()
            val state = page().requireArguments().getString("state")
            assertTrue(page().handleUrl(Uri.parse("$redirect?code=abc&state=$state")))
            repeat(20) { Thread.sleep(50); AppStart.idle() }
            assertNull(AppUtil.loginData)
        } finally {
            System.clearProperty(DataRepository.SERVER_URL_KEY)
            server.stop()
            dir.deleteRecursively()
        }
    }
}
