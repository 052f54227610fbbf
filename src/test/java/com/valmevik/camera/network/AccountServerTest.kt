package com.valmevik.camera.network

import app.camera.account.ResetPasswordEmailLambda
import app.camera.account.ResetPasswordVerifyLambda
import app.camera.account.ResetPasswordViewModel
import app.util4.AppUtil
import appserver.AppServer
import com.brabemex.lib_base.data.LoginContent
import com.brabemex.lib_base.data.UserData
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import user.AppUtils
import java.io.File
import java.nio.file.Files

/** The account jobs (35 to 39) through DataRepository against the loopback server replacement. */
@RunWith(RobolectricTestRunner::class)
class AccountServerTest {
    private lateinit var server: AppServer
    private lateinit var dataDir: File

    private val client = "YOUR_CLIENT_ID"
    private val secret = "YOUR_CLIENT_SECRET"

    @Before
    fun startServer() {
        dataDir = Files.createTempDirectory("appserver").toFile()
        server = AppServer.start(0, dataDir)
        System.setProperty(DataRepository.SERVER_URL_KEY, server.baseUrl())
        AppUtil.logout()
    }

    @After
    fun stopServer() {
        AppUtil.logout()
        System.clearProperty(DataRepository.SERVER_URL_KEY)
        server.stop()
        dataDir.deleteRecursively()
    }

    /** Registers, verifies with the mailed code and stores the login, as the register screen does. */
    private fun registerAndLogin(email: String, password: String) = runBlocking {
        val reg = DataRepository.registerWithEmail("", client, secret, email, password, "en")
        assertTrue(reg.code, reg.success)
        val code = server.lastCodeMailedTo(email)
        assertNotNull(code)
        val verified = DataRepository.verifyWithEmail("", client, secret, email, password, code!!)
        assertTrue(verified.code, verified.success)
        AppUtil.setLoginData(verified.data)
    }

    @Test
    fun emailRegisterVerifyLoginAndResetPassword() = runBlocking {
        val reg = DataRepository.registerWithEmail("", client, secret, "ann@example.com", "first-pass", "en")
        assertTrue(reg.success)
        // Not verified yet, and a wrong code is refused.
        assertEquals("email_not_verified",
            DataRepository.loginWithEmailV2("", "", client, secret, "ann@example.com", "first-pass").code)
        assertFalse(DataRepository.verifyWithEmail("", client, secret, "ann@example.com", "first-pass", "000000x").success)
        val code = server.lastCodeMailedTo("ann@example.com")!!
        assertTrue(DataRepository.verifyWithEmail("", client, secret, "ann@example.com", "first-pass", code).success)

        val login = DataRepository.loginWithEmailV2("", "", client, secret, "ann@example.com", "first-pass")
        assertTrue(login.success)
        assertEquals("Bearer", login.data.token_type)
        assertEquals("invalid_password",
            DataRepository.loginWithEmailV2("", "", client, secret, "ann@example.com", "wrong-pass").code)

        // Reset through the screen's steps: send the code, then code and new password.
        val vm = ResetPasswordViewModel()
        val answers = mutableListOf<Pair<Boolean, String?>>()
        val record: (Boolean, String?) -> Unit = { ok, msg -> answers.add(ok to msg) }
        ResetPasswordEmailLambda(vm, "nobody@example.com", "en", record).invoke()
        ResetPasswordEmailLambda(vm, "ann@example.com", "en", record).invoke()
        assertEquals(false to "email_not_exists", answers[0])
        assertTrue(answers[1].first)
        val resetCode = server.lastCodeMailedTo("ann@example.com")!!
        ResetPasswordVerifyLambda(vm, "ann@example.com", resetCode, "second-pass", record, null).invoke(this)
        assertTrue(answers[2].first)
        // The code works once, the old password no longer does, the new one does.
        ResetPasswordVerifyLambda(vm, "ann@example.com", resetCode, "third-pass", record).invoke()
        assertFalse(answers[3].first)
        assertFalse(DataRepository.loginWithEmailV2("", "", client, secret, "ann@example.com", "first-pass").success)
        assertTrue(DataRepository.loginWithEmailV2("", "", client, secret, "ann@example.com", "second-pass").success)
    }

    @Test
    fun accountPageChangesNameLogsOutAndDeletes() = runBlocking {
        registerAndLogin("bob@example.com", "bob-pass")
        val info = DataRepository.loginUserInfo("", "")
        assertTrue(info.success)
        val user = AppUtils.decryptUserData(info.data)!!
        assertEquals("bob@example.com", (user.primary as UserData).email)
        assertNotNull((user.secondary as LoginContent).uid)

        // The server's event stream brings the signed-in user's info into the app.
        SSEConnector.startLoginSseConnection()
        val until = System.currentTimeMillis() + 5000
        while (AppUtil.userInfo == null && System.currentTimeMillis() < until) Thread.sleep(20)
        assertEquals("bob@example.com", (AppUtil.userInfo!!.primary as UserData).email)

        assertTrue(DataRepository.changeUserInfo("Bobby").success)
        assertEquals("Bobby", DataRepository.loginUserInfo("", "").data.username)

        // Log out: the token stops working.
        assertTrue(DataRepository.logOut("", "").success)
        assertEquals("not_authenticated", DataRepository.loginUserInfo("", "").code)

        // Log in again and delete the account: it can't log in any more.
        val login = DataRepository.loginWithEmailV2("", "", client, secret, "bob@example.com", "bob-pass")
        AppUtil.setLoginData(login.data)
        assertTrue(DataRepository.deleteUser("", "").success)
        assertEquals("email_not_exists",
            DataRepository.loginWithEmailV2("", "", client, secret, "bob@example.com", "bob-pass").code)
    }

    @Test
    fun feedbackIsStoredWithItsAttachment() = runBlocking {
        val log = File(RuntimeEnvironment.getApplication().cacheDir, "log.zip").apply { writeText("zipped log") }
        val part = MultipartBody.Part.createFormData("attachments", log.name,
            log.asRequestBody("multipart/form-data".toMediaType()))
        val resp = DataRepository.getFeedback("The shutter sticks", "me@example.com", "valmevik", "", part)
        assertTrue(resp.code, resp.success)

        val stored = server.feedbackFolders().single()
        val fields = File(stored, "fields.txt").readText()
        assertTrue(fields, fields.contains("content=The shutter sticks") && fields.contains("email=me@example.com"))
        assertEquals("zipped log", File(stored, "log.zip").readText())
    }

    @Test
    fun redemptionCodeWorksOnceOnly() = runBlocking {
        val code = server.issueRedemptionCode(3)
        // Needs login.
        assertEquals("not_authenticated", DataRepository.useRedemptionCode(code, "x").code)

        registerAndLogin("cat@example.com", "cat-pass")
        val first = DataRepository.useRedemptionCode(code, "cat")
        assertTrue(first.code, first.success)
        assertEquals(3, first.data.redeemInfo.months)
        assertEquals("pro", first.data.membership.roleName)
        val second = DataRepository.useRedemptionCode(code, "cat")
        assertFalse(second.success)
        assertEquals("redemption_code_used", second.code)
        assertEquals("redemption_code_invalid", DataRepository.useRedemptionCode("NOSUCHCODE", "cat").code)

        // The membership shows in the user's info.
        val content = AppUtils.decryptUserData(DataRepository.loginUserInfo("", "").data)!!.secondary as LoginContent
        assertEquals("pro", content.membership_role_name)
        assertTrue(content.isProNotExpired())
    }
}
