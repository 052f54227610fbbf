/*
 * Drives the app's account screens end to end under Robolectric against an AppServer started on a
 * free local port, with its data in a fresh temp directory. Each test reaches the settings tab,
 * taps through dialogs and screens as a user would, then waits on the main looper until the
 * server's reply has been handled. The helpers chain: settingsTab gives the tab activity,
 * emailLogin opens the email login screen from the header, register walks sign-up and code
 * verification, and logIn submits details after a logout. Setup points DataRepository at the
 * server through a system property and logs out; teardown undoes all of it.
 */
package com.valmevik.camera.network

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.camera3.LoginDialog
import app.util4.AppUtil
import appserver.AppServer
import com.brabemex.lib_base.data.LoginContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valmevik.camera.R
import com.valmevik.camera.launch.AppStart
import com.valmevik.camera.launch.CameraActivity
import com.valmevik.camera.setting.CameraChangeUserActivity
import com.valmevik.camera.setting.CameraFeedBackActivity
import com.valmevik.camera.setting.CameraRedemptionActivity
import com.valmevik.camera.setting.CameraUserActivity
import com.valmevik.camera.setting.login.CameraEmailLoginActivity
import com.valmevik.camera.setting.login.CameraEmailRegisterActivity
import com.valmevik.camera.setting.login.CameraEmailResetPasswordActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import user.AppUtils
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.zip.ZipInputStream

/**
 * The account jobs (35 to 39) from the settings tab (launcher, consent, tab screen; the camera that
 * opens first is closed with its album button), clicking the screens' views, against the loopback
 * server replacement.
 */
@RunWith(RobolectricTestRunner::class)
class AccountServerTest {
    /**
     * A new server for each test. lastCodeMailedTo, feedbackFolders and issueRedemptionCode read
     * or seed its state directly, beside the screens.
     */
    private lateinit var server: AppServer
    /**
     * Temp folder holding the server's stored data; removed in stopServer once the server has
     * stopped.
     */
    private lateinit var dataDir: File

    @Before
    fun startServer() {
        dataDir = Files.createTempDirectory("appserver").toFile()
        // Port 0 lets the server take any free port, so the URL must come from baseUrl rather than
        // be built here.
        server = AppServer.start(0, dataDir)
        // Set before any screen starts, so every DataRepository request in the test goes to this
        // server; stopServer clears it again.
        System.setProperty(DataRepository.SERVER_URL_KEY, server.baseUrl())
        // Starting logged out means the header shows the sign-in button, which the helpers rely on
        // to open the login dialog.
        AppUtil.logout()
    }

    @After
    fun stopServer() {
        // Screens end first while the server still answers, then the login, the property and the
        // server go, and the data folder is deleted last.
        AppStart.endScreens()
        AppUtil.logout()
        System.clearProperty(DataRepository.SERVER_URL_KEY)
        server.stop()
        dataDir.deleteRecursively()
    }

    /**
     * Runs only the tasks already due on the main looper; the looper clock does not move, so
     * delayed posts stay queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the server's answer has arrived and been handled. */
    private fun waitFor(what: () -> Boolean) {
        // The deadline is wall-clock time, because the answer comes from the server's own threads
        // and not from the looper.
        val until = System.currentTimeMillis() + 5000
        // Each round sleeps 20 ms so the server can work, then moves the looper clock 50 ms so
        // replies and delayed UI steps run; the deadline bounds this to roughly 250 rounds.
        while (!what() && System.currentTimeMillis() < until) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        // Checked once more after the loop, so a condition still false at the deadline fails the
        // test.
        assertTrue(what())
    }

    private fun settingsTab(): CameraActivity {
        // AppStart.toTabs passes the launcher and consent and returns the tab screen; clicking the
        // settings tab shows the header that the other helpers tap.
        val activity = AppStart.toTabs()
        activity.findViewById<View>(R.id.fl_tab_setting).performClick()
        return activity
    }

    /** Opens the screen the given one started last. */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        // Takes one started intent off Robolectric's record for `from`, so each call consumes it;
        // the class check fails early if the screen started something else.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        // Built from the same intent so its extras reach the screen; setup runs it up to resumed,
        // and idle runs what that queued.
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    /**
     * A tap at the field's centre through the window, then typing into the field it focused; its
     * text, hint and the page's button read light over the black window.
     */
    private fun Activity.type(id: Int, text: String) {
        val field = findViewById<EditText>(id)
        // AppStart.tap sends the tap through the window, so a field that is hidden or covered does
        // not take focus and the assert below fails.
        AppStart.tap(field)
        assertTrue(field.isShown && window.decorView.findFocus() === field)
        // listOfNotNull drops the button colour on screens that have no operate_btn, where
        // findViewById returns null.
        for (color in listOfNotNull(field.currentTextColor, field.currentHintTextColor, findViewById<TextView>(R.id.operate_btn)?.currentTextColor))
            // Luminance times the alpha fraction must pass 0.3. Opaque white gives 1.0, while
            // luminance 0.5 at alpha 128 gives 0.5 × 128 / 255 ≈ 0.25 and fails.
            assertTrue(Color.luminance(color) * Color.alpha(color) / 255 > 0.3f)
        // The text is set directly once the checks pass; no keyboard input is simulated.
        field.setText(text)
    }
    /**
     * Calls the view's click listener straight away, with none of the tap and focus checks that
     * type makes.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** Settings header → login dialog → email: the email login screen. */
    private fun emailLogin(activity: CameraActivity): CameraEmailLoginActivity {
        // Logged out, the header button opens the LoginDialog; the cast below fails if any other
        // dialog is the latest.
        activity.click(R.id.loginButtonOrUsername)
        (ShadowDialog.getLatestDialog() as LoginDialog).findViewById<View>(R.id.rl_email)!!.performClick()
        // The email row starts the login screen from the tab activity, so the tab activity's
        // started intents are read.
        return next(activity, CameraEmailLoginActivity::class.java)
    }

    /** Login screen → sign-up link → register, verify with the mailed code (a wrong one is refused): logged in. */
    private fun register(activity: CameraActivity, email: String, password: String) {
        val login = emailLogin(activity)
        // The sign-up link is a span inside the text: single() demands exactly one ClickableSpan,
        // and calling its onClick stands in for a tap on it.
        val signUp = login.findViewById<TextView>(R.id.sign_up_tv)
        (signUp.text as Spanned).getSpans(0, signUp.text.length, ClickableSpan::class.java).single().onClick(signUp)
        // The register screen is started by the login screen, not by the tab activity.
        val register = next(login, CameraEmailRegisterActivity::class.java)
        register.type(R.id.email_et, email)
        register.type(R.id.password_et, password)
        register.click(R.id.operate_btn)
        // The verify group only appears after the server has accepted the email and password.
        waitFor { register.findViewById<View>(R.id.verify_group).isShown }
        // A wrong code first. The toast count below covers the whole test, so the refusal must be
        // the first toast shown.
        register.type(R.id.code_et, "000000")
        register.click(R.id.operate_btn)
        waitFor { ShadowToast.shownToastCount() == 1 }
        // The real code comes from the server's record of the last mail to this address; !! fails
        // if none was mailed.
        register.type(R.id.code_et, server.lastCodeMailedTo(email)!!)
        register.click(R.id.operate_btn)
        // Both must hold: the register screen has closed, and a user is stored locally.
        waitFor { register.isFinishing && AppUtil.userInfo != null }
    }

    /** Logged out, the email login screen with these details submitted. */
    private fun logIn(activity: CameraActivity, email: String, password: String) = emailLogin(activity.also { AppUtil.logout() }).apply {
        // activity.also logs out before emailLogin runs, so the header opens the dialog; apply
        // returns the login screen with its details submitted.
        type(R.id.email_et, email)
        type(R.id.password_et, password)
        click(R.id.operate_btn)
    }

    /**
     * Reads the latest toast's custom text view; it gives null when there is no toast or no such
     * view, so callers simply keep waiting for a match.
     */
    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.valmevik.lib_base.R.id.toast_text)?.text?.toString()

    @Test
    fun emailRegisterVerifyAndLogInFromTheLoginDialog() {
        val activity = settingsTab()
        register(activity, "ann@example.com", "first-pass")
        // The header shows the name the server assigned, user1 for the only account on this fresh
        // server, rather than the email.
        assertEquals("user1", activity.findViewById<TextView>(R.id.loginButtonOrUsername).text.toString())
        // a free user: the header's label says so
        assertEquals(activity.getString(R.string.free_user), activity.findViewById<TextView>(R.id.tv_user_free).takeIf { it.isShown }?.text.toString())

        // A second, real login with the same details; the wait checks the name read back from it.
        logIn(activity, "ann@example.com", "first-pass")
        waitFor { AppUtil.userInfo?.getDisplayName() == "user1" }
    }

    @Test
    fun forgotPasswordSetsANewOneWithTheMailedCode() {
        val activity = settingsTab().also { register(it, "dan@example.com", "old-pass") }
        // Logged out again so the header opens the login dialog rather than the account page.
        val login = emailLogin(activity.also { AppUtil.logout() })
        login.click(R.id.reset_psw_tv)
        val reset = next(login, CameraEmailResetPasswordActivity::class.java)
        reset.type(R.id.email_et, "dan@example.com")
        reset.click(R.id.operate_btn)
        // The code step shows only once the server has accepted the email for a reset.
        waitFor { reset.findViewById<View>(R.id.verify_group).isShown }
        reset.type(R.id.code_et, server.lastCodeMailedTo("dan@example.com")!!)
        reset.click(R.id.operate_btn)
        // idle lets the page switch to the new-password step; type then asserts those fields are
        // shown.
        idle()
        reset.type(R.id.new_psw_et, "new-pass")
        reset.type(R.id.new_psw_repeat_et, "new-pass")
        reset.click(R.id.operate_btn)
        // The success group appears once the server has stored the new password.
        waitFor { reset.findViewById<View>(R.id.success_group).isShown }
        // The same button, now on the success step, closes the page.
        reset.click(R.id.operate_btn)
        idle()
        assertTrue(reset.isFinishing)
        // Logging in with the new password shows it replaced the old one on the server.
        logIn(activity, "dan@example.com", "new-pass")
        waitFor { AppUtil.userInfo != null }
    }

    @Test
    fun accountPageChangesNameAndLogsOut() {
        val activity = settingsTab().also { register(it, "bob@example.com", "bob-pass") }
        // While logged in, the header opens the account page instead of the login dialog.
        activity.click(R.id.loginButtonOrUsername)
        val user = next(activity, CameraUserActivity::class.java)
        user.click(R.id.tv_user_name)
        val change = next(user, CameraChangeUserActivity::class.java)
        change.type(R.id.et_name, "Bobby")
        // The title bar's right button saves the name; the page finishes once the server has
        // answered.
        change.click(R.id.tv_activity_right)
        waitFor { change.isFinishing }
        assertEquals("Bobby", AppUtil.userInfo!!.getDisplayName())
        // The server-side username reads back as the new name plus the @valmevik suffix, so the
        // rename reached the server and not only the local copy.
        assertEquals("Bobby@valmevik", runBlocking { DataRepository.loginUserInfo("", "") }.data.username)
        // A long press on the name copies it.
        activity.findViewById<View>(R.id.loginButtonOrUsername).performLongClick()
        // The clipboard holds the displayed name, not the server's suffixed username.
        assertEquals("Bobby", activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)

        user.click(R.id.fl_logout)
        // The logout row only asks first; the dialog's confirm button does the logout.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { AppUtil.loginData == null }
        // With loginData cleared, the header returns to the sign-in text.
        assertEquals(activity.getString(R.string.sign_in), activity.findViewById<TextView>(R.id.loginButtonOrUsername).text.toString())
    }

    @Test
    fun pullToRefreshKeepsTheUserSignedInWithANewToken() {
        val activity = settingsTab().also { register(it, "fay@example.com", "fay-pass") }
        // The token held before the refresh, kept to compare against the new one.
        val before = AppUtil.loginData!!.access_token
        // autoRefresh starts the pull-to-refresh as if the user had pulled the layout.
        activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        // Waits for a token that is neither null (logged out) nor the old one.
        waitFor { AppUtil.loginData?.access_token.let { it != null && it != before } }
        // The server accepts the new token for a user-info request.
        waitFor { runBlocking { DataRepository.loginUserInfo("", "") }.success }
        assertEquals("user1", activity.findViewById<TextView>(R.id.loginButtonOrUsername).text.toString())
    }

    @Test
    fun accountPageDeletesTheAccount() {
        val activity = settingsTab().also { register(it, "eve@example.com", "eve-pass") }
        activity.click(R.id.loginButtonOrUsername)
        // The delete row asks first; the dialog's confirm button deletes the account.
        next(activity, CameraUserActivity::class.java).click(R.id.tv_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // After deletion the stored token is refused with the message not_authenticated.
        waitFor { runBlocking { DataRepository.loginUserInfo("", "") }.message == "not_authenticated" }
        // The server no longer knows the old login, and the login screen says so.
        logIn(activity, "eve@example.com", "eve-pass")
        // Logging in with the deleted account's details shows the email_not_exists toast.
        waitFor { toastText() == activity.getString(R.string.email_not_exists) }
    }

    @Test
    fun feedbackIsSentAndStored() {
        val activity = settingsTab()
        activity.click(R.id.set_feedback)
        val feedback = next(activity, CameraFeedBackActivity::class.java)
        // With no text the page asks for it and sends nothing.
        feedback.click(R.id.tv_activity_right)
        // idle lets the page show its prompt toast, which is compared verbatim below.
        idle()
        assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast())
        feedback.type(R.id.et_content, "The shutter sticks")
        feedback.type(R.id.et_emial, "me@example.com")
        feedback.click(R.id.tv_activity_right)
        // The server makes the folder before it writes the fields into it; the text carries the app's version.
        val fields = { server.feedbackFolders().singleOrNull()?.resolve("fields.txt")?.takeIf { it.exists() }?.readText().orEmpty() }
        // Both fields must be present; the content line is followed by the version text in
        // brackets.
        waitFor { fields().contains("content=The shutter sticks (1.0, 1, ") && fields().contains("email=me@example.com") }
        // The result icon shows for two seconds, then the page closes.
        waitFor { feedback.isFinishing }
        // The fifth tap on the title shows the second button, which shares the zipped app log.
        repeat(5) { feedback.click(R.id.tv_activity_title) }
        // The share button appears only after the five title taps above.
        feedback.click(R.id.share_btn)
        // The started intent is a chooser wrapping the ACTION_SEND intent in EXTRA_INTENT; !!
        // fails if there is none.
        val send = shadowOf(feedback).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // Opens the attached stream through the content resolver and reads it as a zip.
        val zip = ZipInputStream(feedback.contentResolver.openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)!!))
        assertTrue(zip.nextEntry != null)
    }

    @Test
    fun redemptionCodeWorksOnceOnly() {
        // The code is created on the server directly, before any screen asks for it.
        val code = server.issueRedemptionCode(3)
        // Logged out, submitting asks for login first.
        var redemption = next(settingsTab().apply { click(R.id.set_redemption_code) }, CameraRedemptionActivity::class.java)
        redemption.type(R.id.et_redemption_code, code)
        redemption.click(R.id.tv_activity_right)
        // Logged out, the submit opens the login dialog instead of redeeming.
        assertTrue(ShadowDialog.getLatestDialog() is LoginDialog)

        // A fresh tab screen is built, and register logs a user in on it.
        val activity = settingsTab().also { register(it, "cat@example.com", "cat-pass") }
        activity.click(R.id.set_redemption_code)
        redemption = next(activity, CameraRedemptionActivity::class.java)
        redemption.type(R.id.et_redemption_code, code)
        redemption.click(R.id.tv_activity_right)
        // The page's view model marks the code as redeemed once the server accepts it.
        waitFor { redemption.viewModel!!.redeemed.value == true }
        // The server's user data is decrypted, and its secondary part is cast to LoginContent; the
        // cast fails if it holds something else.
        val content = AppUtils.decryptUserData(runBlocking { DataRepository.loginUserInfo("", "") }.data)!!.secondary as LoginContent
        assertTrue(content.isProNotExpired())
        // The second time the server refuses the code.
        redemption.click(R.id.tv_activity_right)
        // The text is resolved before waiting so that each round compares against the same string.
        val refused = redemption.getString(R.string.redemption_code_invalid)
        waitFor { toastText() == refused }
    }
}
