package com.valmevik.camera.network

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.signin.LoginCancel
import app.signin.SignInFailure
import app.signin.SignInScope
import app.signin.SignInSuccess
import app.signin.SignInType
import app.signin.SignInWithAppleConfiguration
import app.signinweb.SignInWebViewDialogFragment
import app.util4.AppUtil
import appserver.AppServer
import com.brabemex.valmevik.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pay.WxApiHolder
import java.nio.file.Files

/** Job 38: WeChat and Apple sign-in end on their not-available / cancel paths; nobody gets in. */
@RunWith(RobolectricTestRunner::class)
class ThirdPartySignInTest {

    @Test
    fun weChatAndAppleSignInDoNotLetAnyoneIn() {
        AppUtil.logout()
        // WeChat: no WeChat app here, so the auth request is not sent, and the callback activity
        // started without a WeChat intent just closes.
        val req = SendAuth.Req().apply { scope = "snsapi_userinfo" }
        assertFalse(WxApiHolder.api?.sendReq(req) ?: false)
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        assertTrue(entry.isFinishing)

        // Apple: the web page closed by the user reports a cancel; a redirect with a foreign state
        // is a failure, the right one a success (which the app must still take to its server).
        val results = mutableListOf<Any?>()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val config = SignInWithAppleConfiguration(SignInScope.ALL.signal(), SignInType.ALL.signal())
        val cancelled = SignInWebViewDialogFragment.newInstance(config, "s1")
        cancelled.layoutConfigurator = { results.add(it) }
        cancelled.show(activity.supportFragmentManager, "apple")
        ShadowLooper.idleMainLooper()
        cancelled.dismiss()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any?>(LoginCancel), results)

        val page = SignInWebViewDialogFragment.newInstance(config, "s2")
        page.layoutConfigurator = { results.add(it) }
        page.show(activity.supportFragmentManager, "apple2")
        ShadowLooper.idleMainLooper()
        assertTrue(page.handleUrl(Uri.parse(config.redirectUri + "?code=abc&state=other")))
        assertTrue(results[1] is SignInFailure)
        val page2 = SignInWebViewDialogFragment.newInstance(config, "s3")
        page2.layoutConfigurator = { results.add(it) }
        page2.show(activity.supportFragmentManager, "apple3")
        ShadowLooper.idleMainLooper()
        assertTrue(page2.handleUrl(Uri.parse(config.redirectUri + "?code=abc&state=s3")))
        assertEquals("abc", (results[2] as SignInSuccess).authorizationCode)

        // The server replacement serves no third-party login, so the code alone signs nobody in.
        val dir = Files.createTempDirectory("appserver").toFile()
        val server = AppServer.start(0, dir)
        System.setProperty(DataRepository.SERVER_URL_KEY, server.baseUrl())
        try {
            runBlocking {
                // Not served: the calls fail (HTTP 404), as a request to an unreachable service would.
                assertTrue(runCatching { DataRepository.loginWithAppleV2("", "id", "secret", "abc", null, null, null) }
                    .exceptionOrNull() is retrofit2.HttpException)
                assertTrue(runCatching { DataRepository.loginWithWxV2("", "id", "secret", "code", "valmevik") }
                    .exceptionOrNull() is retrofit2.HttpException)
            }
        } finally {
            System.clearProperty(DataRepository.SERVER_URL_KEY)
            server.stop()
            dir.deleteRecursively()
        }
        assertNull(AppUtil.loginData)
    }
}
