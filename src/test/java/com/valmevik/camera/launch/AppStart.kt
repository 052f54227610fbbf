package com.valmevik.camera.launch

import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import app.agreement.AgreementUtil
import app.exif.CameraConfig
import com.jeremyliao.liveeventbus.core.LiveEventBusCore
import com.valmevik.camera.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The program's start as a user takes it, for the job tests: the launcher, the agreement, then the camera or the tabs. */
object AppStart {

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val screens = ArrayList<ActivityController<CameraActivity>>()

    /** A first start (the agreement, kept for the process, is asked again): the tab screen with the camera open over it. */
    fun toCamera(): CameraActivity {
        AgreementUtil.agreeState = 0
        // A new process: FileProvider keeps each authority's roots (this test's data dirs) for the process's life.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val activity = Robolectric.buildActivity(CameraActivity::class.java).also { screens.add(it) }.setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        idle()
        return activity
    }

    /** Then the camera's album button leaves it: the tabs (album, camera, settings). */
    fun toTabs(): CameraActivity = toCamera().also {
        it.findViewById<View>(R.id.openAlbumButton).performClick()
        idle()
    }

    /**
     * Ends the screens this test started as the system ends them, so that the app's own teardown
     * runs (each test class calls it after each test): none stays running into later tests. A
     * guide left open stores the end of the first-launch steps as it closes; the step the test
     * left is kept, so that later starts are first ones as before.
     */
    fun endScreens() {
        val step = CameraConfig.cameraPermission
        screens.forEach { it.close() }
        screens.clear()
        CameraConfig.setCameraPermission(step)
    }

    /**
     * Screens that earlier tests left running in this JVM still observe the app's event bus (each
     * would answer [key] too): the event's observers are dropped so the next start gets its own.
     */
    fun forgetEvent(key: String) {
        LiveEventBusCore::class.java.getDeclaredField("bus").apply { isAccessible = true }
            .let { (it.get(LiveEventBusCore.get()) as MutableMap<*, *>).remove(key) }
    }
}
