package com.valmevik.camera.launch

import android.os.Looper
import android.view.View
import app.agreement.AgreementUtil
import com.jeremyliao.liveeventbus.core.LiveEventBusCore
import com.valmevik.camera.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The program's start as a user takes it, for the job tests: the launcher, the agreement, then the camera or the tabs. */
object AppStart {

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A first start (the agreement, kept for the process, is asked again): the tab screen with the camera open over it. */
    fun toCamera(): CameraActivity {
        AgreementUtil.agreeState = 0
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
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
     * Screens that earlier tests left running in this JVM still observe the app's event bus (each
     * would answer [key] too): the event's observers are dropped so the next start gets its own.
     */
    fun forgetEvent(key: String) {
        LiveEventBusCore::class.java.getDeclaredField("bus").apply { isAccessible = true }
            .let { (it.get(LiveEventBusCore.get()) as MutableMap<*, *>).remove(key) }
    }
}
