/*
 * Reaches the settings tab as a user does. AppStart.toCamera passes the launcher and consent and
 * shows the tab screen with the camera over it, a downward drag closes the camera, and the
 * settings tab button shows the settings root. Each test then taps a row or switch and checks the
 * page it starts, the value it writes through CameraPrefs or MMKV, or the CameraConfig it changes.
 * The guide tests instead open the video guide from the camera's guide button. The activity field
 * is set only by start, so start (directly or through settingsTab) must run first in every test.
 */
package com.valmevik.camera.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.media3.common.Player
import app.camera.CameraMode
import app.camera3.LoginDialog
import app.exif.CameraConfig
import app.exif.LaunchMode
import app.guide.GuideVideoSideSheet
import app.permission.CameraPermission
import app.util4.AppUtil
import camera.ui.CameraTabFragment
import com.brabemex.lib_base.activity.WebActivity
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.CameraGestureDetector
import com.valmevik.camera.camera.view.CameraPopToolsView
import com.valmevik.camera.camera.view.CameraStartGuideButton
import com.valmevik.camera.camera.view.pop.CameraFilterPopView
import com.valmevik.camera.launch.AppStart
import com.valmevik.camera.launch.CameraActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import prefs.CameraPrefs

/**
 * Jobs 27-34 and 43 from the program's start: launcher, consent, the settings tab (fl_tab_setting),
 * then each row's page.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun endScreens() = AppStart.endScreens()

    /**
     * Set by start; lateinit, so reading it before start throws.
     */
    private lateinit var activity: CameraActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Launcher and consent: the tab screen with the camera open over it. */
    private fun start(): CameraTabFragment {
        // AppStart.toCamera returns the activity with the camera shown over its tab screen.
        activity = AppStart.toCamera()
        // The tab fragment is hosted in fl_activity_content; the cast fails if another fragment is
        // there.
        return activity.supportFragmentManager.findFragmentById(R.id.fl_activity_content) as CameraTabFragment
    }

    /** The settings tab as a user reaches it; returns its root view. */
    private fun settingsTab(): View {
        val tab = start()
        // The camera opens over the tab screen on a first start: drag it down to close it.
        val camera = find(activity.window.decorView) { it is CameraGestureDetector }!!
        // Each event has down and event time 0 and x fixed at 540, so only y changes.
        fun touch(action: Int, y: Float) = camera.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 540f, y, 0))
        // Together with the next three events, a 1200 px downward drag from y 300 to y 1500.
        touch(MotionEvent.ACTION_DOWN, 300f)
        touch(MotionEvent.ACTION_MOVE, 900f)
        touch(MotionEvent.ACTION_MOVE, 1500f)
        touch(MotionEvent.ACTION_UP, 1500f)
        // Moves the looper clock one second so that delayed steps of the close run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The hidden camera container shows the drag closed the camera.
        assertFalse(tab.getCameraContainerView2().isVisible)
        tab.requireView().findViewById<View>(R.id.fl_tab_setting).performClick()
        idle()
        // fl_setting is the settings root that the row lookups search.
        return tab.requireView().findViewById(R.id.fl_setting)
    }

    /** Clicks a row and builds the page it starts. */
    private fun <T : AppCompatActivity> open(row: View, page: Class<T>, from: Activity = activity): T {
        row.performClick()
        idle()
        // Reads the started intent of `from`, so a row on a sub-page must be checked against that
        // sub-page.
        val started = shadowOf(from).nextStartedActivity
        assertEquals(page.name, started.component!!.className)
        return Robolectric.buildActivity(page, started).setup().get()
    }

    /**
     * Depth-first and parent first: a matching view returns itself, otherwise its children are
     * searched in order; a leaf that does not match gives null.
     */
    private fun find(v: View, match: (View) -> Boolean): View? = if (match(v)) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    /**
     * Each row holds a switch with lib_base's switcher_setting id, and looking inside the row
     * picks that row's own switch.
     */
    private fun switchOf(tab: View, id: Int) =
        tab.findViewById<View>(id).findViewById<View>(com.valmevik.lib_base.R.id.switcher_setting)

    private fun RecyclerView.row(position: Int): View {
        // Lays the list out at 4000 px tall so the row at this position has a view holder; !!
        // below fails otherwise.
        measure(1080, 4000); layout(0, 0, 1080, 4000); idle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun togglesAreKept() {
        val tab = settingsTab()
        // Granted before the GPS switch is tapped; the GPS key is then expected to be true.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        // The starting values are recorded so each toggle is checked as a flip of its own start.
        val sound = CameraConfig.isSoundEnabled
        val focus = CameraConfig.isFocusSoundEnabled
        val watermark = CameraConfig.isWatermarkEnabled
        switchOf(tab, R.id.set_shuttter_sound).performClick()
        switchOf(tab, R.id.set_focus_sound).performClick()
        switchOf(tab, R.id.set_watermark).performClick()
        switchOf(tab, R.id.set_gps_select).performClick()
        switchOf(tab, R.id.set_left).performClick()
        switchOf(tab, R.id.set_front_camera_mirror).performClick()

        // The default passed is the old value, so a key that was never written reads as unchanged
        // and fails.
        assertEquals(!sound, CameraPrefs.getBoolean("CAMERA_SET_CONFIG_NEED_SHUTTER_SOUND", sound))
        assertEquals(!focus, CameraPrefs.getBoolean("CAMERA_SET_CONFIG_NEED_FOCUS_SOUND", focus))
        assertEquals(!watermark, CameraPrefs.getBoolean("CAMERA_SET_CONFIG_USE_WATERMARK", watermark))
        assertTrue(CameraPrefs.getBoolean("CAMERA_SET_CONFIG_OPEN_GPS", false))
        // Left-hand layout and front mirror live in CameraConfig fields only (no key in the code).
        assertTrue(CameraConfig.isLeftHandLayout)
        // isShowGrid is the field the test expects to be true after the set_front_camera_mirror
        // switch.
        assertTrue(CameraConfig.isShowGrid)
    }

    @Test
    fun shutterSoundPageKeepsTheFreeSoundOnly() {
        val tab = settingsTab()
        val page = open(tab.findViewById(R.id.set_shuttter_sound_select), CameraShutterSoundActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.recycler)
        // The page lists eight sounds.
        assertEquals(8, list.adapter!!.itemCount)
        list.row(1).performClick() // C1 is a pro sound: unpaid, the choice stays
        // After tapping the paid sound, proMaxCount is expected to stay 0.
        assertEquals(0, CameraConfig.proMaxCount)
        list.row(0).performClick()
        // Row 0 is the free sound, and its index 0 is expected under
        // CAMERA_SET_CONFIG_SELECT_SHUTTER_SOUND.
        assertEquals(0, MMKV.g().d(-1, "CAMERA_SET_CONFIG_SELECT_SHUTTER_SOUND"))
    }

    @Test
    fun advancedPreferencesKeepLaunchModeAndSwipe() {
        val tab = settingsTab()
        val page = open(tab.findViewById(R.id.set_advanced_preference), CameraAdvancePreferenceActivity::class.java)
        // The launch-mode page is started by the preferences page, so that page is passed as
        // `from`.
        val choice = open(page.findViewById(R.id.launch_mode), SingleChoiceConfigActivity::class.java, page)
        choice.findViewById<RecyclerView>(R.id.recycler).row(1).performClick()
        idle()
        assertEquals(LaunchMode.Camera, CameraConfig.launchMode)
        // The mode is stored by its ordinal.
        assertEquals(LaunchMode.Camera.ordinal, MMKV.g().d(-1, "CAMERA_SET_CONFIG_LAUNCH_MODE"))
        // Picking a row closes the choice page.
        assertTrue(choice.isFinishing)

        val swipe = open(page.findViewById(R.id.swipeup_down), CameraSwipeUpDownActivity::class.java, page)
        swipe.findViewById<RecyclerView>(R.id.recycler).row(0).performClick()
        // Swipe row 0 is expected to store 0 under CAMERA_SET_SWIPE_UP_DOWN.
        assertEquals(0, MMKV.g().d(-1, "CAMERA_SET_SWIPE_UP_DOWN"))
    }

    @Test
    fun languagePickIsApplied() {
        val tab = settingsTab()
        val page = open(tab.findViewById(R.id.set_select_language), SingleChoiceConfigActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.recycler)
        assertEquals(app.filter2.Language.values().size, list.adapter!!.itemCount)
        // Rows follow Language order, so German's ordinal is its position.
        list.row(app.filter2.Language.German.ordinal).performClick()
        assertEquals("de", MMKV.g().f("SP_LANGUAGE", ""))
        // The filters reload off the main thread, then the page closes.
        for (i in 0 until 200) if (!page.isFinishing) { Thread.sleep(50); idle() }
        assertTrue(page.isFinishing)
    }

    @Test
    fun quickStartGuideSkips() {
        val tab = settingsTab()
        val page = open(tab.findViewById(R.id.set_quick_start), CameraQuickStarActivity::class.java)
        // The guide pager has 13 pages.
        assertEquals(13, page.viewpager.adapter!!.itemCount)
        page.tvSkip.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun guideButtonPlaysTheVideosAndTryItOpensTheManualMode() {
        start()
        find(activity.window.decorView) { it is CameraStartGuideButton }!!.performClick()
        idle()
        // In portrait the guide is a bottom sheet tagged YVBottom; the landscape test looks for
        // YVSide.
        val sheet = activity.supportFragmentManager.findFragmentByTag("YVBottom") as app.guide.GuideVideoBottomSheet
        assertEquals(6, sheet.requireView().findViewById<RecyclerView>(R.id.rvVideos).adapter!!.itemCount)
        val player = sheet.shared.exoPlayer
        // One media item per video card, so the player and the list match in count.
        assertEquals(6, player.mediaItemCount)
        // The first item is the filter intro, played from the app's assets.
        assertEquals("asset:///Videos/feature_intro_video_filter.mp4", player.getMediaItemAt(0).localConfiguration!!.uri.toString())
        // The first page's video loads from the assets and becomes ready; its cover then fades away.
        val end = System.currentTimeMillis() + 10_000
        // Loops up to 10 s of wall-clock time, moving the looper clock 50 ms each round, until the
        // player is ready and the cover has gone.
        while ((player.playbackState != Player.STATE_READY || sheet.shared.coverView!!.isVisible) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertEquals(Player.STATE_READY, player.playbackState)
        assertFalse(sheet.shared.coverView!!.isVisible)

        // "Try it" on the manual-mode page switches the camera to the manual mode.
        sheet.selectVideo(1)
        sheet.btnAction.performClick()
        idle()
        val tools = find(activity.window.decorView) { it is CameraPopToolsView } as CameraPopToolsView
        // The camera tools' view model now holds the manual mode.
        assertEquals(CameraMode.Manual, tools.viewModel.modeEvent.value)
        // Closing the guide ended the first-launch steps: later starts are first ones again.
        CameraConfig.setCameraPermission(CameraPermission.CameraPermission)
    }

    /** The guide as the camera's guide button opens it, its first page laid out. */
    private fun guide(): app.guide.GuideVideoBottomSheet {
        find(activity.window.decorView) { it is CameraStartGuideButton }!!.performClick()
        idle()
        // The cast fails if the sheet shown is not the bottom sheet, as in landscape.
        return activity.supportFragmentManager.findFragmentByTag("YVBottom") as app.guide.GuideVideoBottomSheet
    }

    /** A slow drag of the guide's list by about [pages] pages (no fling): the list snaps, then settles. */
    private fun swipe(sheet: app.guide.GuideVideoBottomSheet, pages: Int) {
        val list = sheet.rvVideos
        // A positive page count moves the finger left towards later pages, a negative one right.
        // For example, 2 pages over 900 px cards gives dx 1800.
        val dx = pages * list.getChildAt(0).width.toFloat()
        var time = 0L
        // Each event is 1000 ms after the one before, so the release speed is too low for a fling
        // and the list settles by snapping.
        fun touch(action: Int, x: Float) { list.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 100f, 0)); time += 1000 }
        touch(MotionEvent.ACTION_DOWN, 1000f)
        // Ten equal steps from x 1000 to 1000 − dx.
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, 1000f - dx * i / 10)
        touch(MotionEvent.ACTION_UP, 1000f - dx)
        // Two seconds of looper time let the snap and the page change finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun guideSwipeMovesThePlayerTheDotsAndTryIt() {
        start()
        val sheet = guide()
        // From page 0, a swipe of 2 lands on page 2; then a swipe of −1 lands on page 1.
        for ((pages, page) in listOf(2 to 2, -1 to 1)) {
            swipe(sheet, pages)
            assertEquals(page, sheet.currentPosition)
            assertEquals(page, sheet.shared.exoPlayer.currentMediaItemIndex)
            val holder = sheet.rvVideos.findViewHolderForAdapterPosition(page) as app.guide.GuideVideoViewHolder
            // The holder on screen hosts the one shared player.
            assertEquals(sheet.shared.exoPlayer, holder.playerView.player)
            val active = (0 until sheet.dots.childCount).filter { shadowOf(sheet.dots.getChildAt(it).background).createdFromResId == R.drawable.dot_active }
            // Exactly one dot, the current page's, uses the dot_active drawable.
            assertEquals(listOf(page), active)
        }
        sheet.btnAction.performClick() // the manual-mode page's "try it"
        idle()
        val tools = find(activity.window.decorView) { it is CameraPopToolsView } as CameraPopToolsView
        assertEquals(CameraMode.Manual, tools.viewModel.modeEvent.value)
        CameraConfig.setCameraPermission(CameraPermission.CameraPermission)
    }

    @Test
    fun guideTryItOpensTheFilterAndThePresetTabs() {
        start()
        guide().btnAction.performClick() // the first page, the filters
        idle()
        val pop = find(activity.window.decorView) { it is CameraFilterPopView } as CameraFilterPopView
        // The filter page's button opens the filter pop with its filter list, not its presets.
        assertTrue(pop.isVisible && pop.filterRecyclerView.isVisible && !pop.presetRecyclerView.isVisible)
        // apply returns the sheet after a two-page swipe, so the button pressed is the preset
        // page's.
        guide().apply { swipe(this, 2) }.btnAction.performClick() // the preset page
        idle()
        assertTrue(pop.isVisible && pop.presetRecyclerView.isVisible && !pop.filterRecyclerView.isVisible)
        CameraConfig.setCameraPermission(CameraPermission.CameraPermission)
    }

    @Test
    fun signatureRowOpensTheSignaturePage() {
        val tab = settingsTab()
        val page = open(tab.findViewById(R.id.set_signature), CameraPhotographerSignatureActivity::class.java)
        val tiles = page.findViewById<RecyclerView>(R.id.signature_list)
        // The last tile is the add tile.
        tiles.row(tiles.adapter!!.itemCount - 1).performClick() // the "add" tile shows the method menu
        val menu = page.findViewById<View>(R.id.bottom_sheet_menu)
        // The menu entry labelled with the text string starts the text-signature page.
        find(menu) { it is TextView && it.text == page.getString(R.string.text) }!!.performClick()
        assertEquals(CameraSettingSignatureActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun linksOpen() {
        val tab = settingsTab()
        tab.findViewById<View>(R.id.tv_policy).performClick()
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // The web page is built from its intent to show that it sets up with it.
        Robolectric.buildActivity(WebActivity::class.java, web).setup()
        tab.findViewById<View>(R.id.cl_zine).performClick()
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        // cl_zine opens an external ACTION_VIEW link rather than an in-app page.
        assertEquals("https://writer.example", link.dataString)
        tab.findViewById<View>(R.id.set_like).performClick() // rate the app: the store page
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        tab.findViewById<View>(R.id.set_kol).performClick() // the creators' page, in English here
        val kol = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, kol.component!!.className)
        // The creators' page URL comes through WebActivity's URL extra.
        assertEquals("https://app.example/en/kol", kol.getStringExtra(WebActivity.EXTRA_KEY_URL))
    }

    @Test
    fun tabBarShowsTheChosenTabAndTheLoginDialogFloatsDimmed() {
        settingsTab()
        // the chosen tab's label is white, the other's light grey
        val labels = listOf(R.id.tv_setting, R.id.tv_album).map { activity.findViewById<TextView>(it).currentTextColor }
        // The settings label is white and the album label is 0xFFC5C5C5.
        assertEquals(listOf(Color.WHITE, 0xFFC5C5C5.toInt()), labels)
        // logged out, the header's sign-in opens the login dialog: a floating window over a dimmed screen
        activity.findViewById<View>(R.id.loginButtonOrUsername).performClick()
        val window = (ShadowDialog.getLatestDialog() as LoginDialog).window!!
        // The dim flag is tested with a bitwise and against the window's flags.
        assertTrue(window.isFloating && window.attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0)
    }

    @Test
    fun landscapeGuideOpensAsASideSheetAtItsWidth() {
        start()
        // The lock is set only around the tap and reset in finally, even when the tap throws.
        AppUtil.userOrientationLock = 2 // the interface locked to landscape
        try {
            find(activity.window.decorView) { it is CameraStartGuideButton }!!.performClick()
            idle()
        } finally {
            AppUtil.userOrientationLock = 0
        }
        // With the lock set, the guide opens as the side sheet tagged YVSide.
        val sheet = activity.supportFragmentManager.findFragmentByTag("YVSide") as GuideVideoSideSheet
        val width = sheet.dialog!!.window!!.attributes.width
        // The window width is exactly the side_sheet_width dimension.
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.side_sheet_width), width)
        // room for its 300dp video cards
        assertTrue(width > 300 * activity.resources.displayMetrics.density)
        // each page's name shows whole under its video, and "try it" below the list
        val title = sheet.recyclerView.getChildAt(0).findViewById<TextView>(R.id.tvTitle)
        // The visible rect matches the title's full height only if no part of it is clipped; the
        // height must also be above 0.
        assertTrue(android.graphics.Rect().let { title.getGlobalVisibleRect(it) && it.height() == title.height && title.height > 0 } && sheet.actionButton.isShown)
    }
}
