package com.valmevik.camera.launch

import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import app.agreement.AgreementUtil
import app.exif.CameraConfig
import app.util4.DisplayHelper
import com.jeremyliao.liveeventbus.core.LiveEventBusCore
import com.valmevik.camera.R
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowViewRootImpl

/** The program's start as a user takes it, for the job tests: the launcher, the agreement, then the camera or the tabs. */
object AppStart {

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits (20 s at most, as a busy machine needs) for [done]: the camera's own threads (device callbacks, worker, render thread) and the main looper. */
    fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) { idle(); Thread.sleep(50) }
        idle()
    }

    /** A finger's tap at [v]'s centre (of what shows of it), dispatched through its window. */
    fun tap(v: View) {
        val r = Rect().also { assertTrue(v.getGlobalVisibleRect(it)) }
        val t = SystemClock.uptimeMillis()
        for ((dt, action) in listOf(0L to MotionEvent.ACTION_DOWN, 10L to MotionEvent.ACTION_UP))
            v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, r.exactCenterX(), r.exactCenterY(), 0))
        idle()
    }

    /** The first view of [type] in [v]'s tree. */
    fun find(v: View, type: Class<*>): View? {
        if (type.isInstance(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }

    /** Taps the row [label] of the open camera quick menu (the shared menu or the timer list). */
    fun menuClick(camera: View, label: String) {
        val menu = listOf(R.id.popMenuView, R.id.timerPopView).map { camera.rootView.findViewById<View>(it) }.first { it.isShown }
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 1080, 1920)
        val rows = ArrayList<View>()
        menu.findViewsWithText(rows, label, View.FIND_VIEWS_WITH_TEXT)
        var row: View = rows.first { (it as TextView).text == label }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        idle()
    }

    private val screens = ArrayList<ActivityController<CameraActivity>>()

    /** A first start (the agreement, kept for the process, is asked again): the tab screen with the camera open over it. */
    fun toCamera(): CameraActivity {
        AgreementUtil.agreeState = 0
        // A new process: FileProvider keeps each authority's roots (this test's data dirs) for the process's life.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // DisplayHelper keeps the first Application it was touched with (its screen's density) for the process's
        // life: that one now stands on this test's Application.
        val kept = DisplayHelper::class.java.getDeclaredField("appContext").apply { isAccessible = true }.get(null) as ContextWrapper
        ContextWrapper::class.java.getDeclaredField("mBase").apply { isAccessible = true }.set(kept, RuntimeEnvironment.getApplication().baseContext)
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

    /** The device's accelerometer, which the launcher's orientation listener follows (added before the start). */
    fun addAccelerometer() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java))
        .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))

    /**
     * Turns the device: gravity ([x], [y]) on the accelerometer (along x: landscape, against x: reverse
     * landscape, along y: upright), then the screen to the orientation the launcher asks for, as the system turns it.
     */
    fun turn(activity: CameraActivity, x: Float, y: Float) {
        val sensors = activity.getSystemService(SensorManager::class.java)
        activity.lastBackTime = 0 // past the listener's 500 ms gap between turns
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), floatArrayOf(x, y, 0f)).build())
        idle()
        RuntimeEnvironment.setQualifiers(if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) "+port" else "+land")
        screens.first { it.get() === activity }.configurationChange()
        Shadow.extract<ShadowViewRootImpl>(activity.window.decorView.viewRootImpl).callDispatchResized()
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
