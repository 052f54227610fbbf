package com.valmevik.camera.launch

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import camera.CameraFilterManager
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.pop.CameraFilterPopView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The camera's filter pop as the window lays it out (issue 44): its filter strip is on screen and a
 * filter tapped there becomes the live filter; its close button, a picture with its word, closes it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class CameraFilterPopTest {

    @After
    fun endScreens() = AppStart.endScreens()

    private fun find(v: View, type: Class<*>): View? {
        if (type.isInstance(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }

    /** A tap at [v]'s centre, dispatched through the window as a finger's touch. */
    private fun tap(v: View) {
        val r = Rect().also { assertTrue(v.getGlobalVisibleRect(it)) }
        val decor = v.rootView
        val t = SystemClock.uptimeMillis()
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0))
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0))
        AppStart.idle()
    }

    @Test
    fun filterStripAndCloseButtonByTouch() {
        val activity = AppStart.toCamera()
        val camera = activity.supportFragmentManager.findFragmentByTag("CameraFragment")!!.requireView()
        tap(camera.findViewById(R.id.camera_filter_button))
        val pop = find(camera, CameraFilterPopView::class.java) as CameraFilterPopView
        assertTrue(pop.isShown)

        // The strip lies inside the screen; a filter tapped there becomes the live filter.
        val screen = Rect(0, 0, activity.window.decorView.width, activity.window.decorView.height)
        val item = pop.filterRecyclerView.getChildAt(1)
        val itemRect = Rect().also { item.getGlobalVisibleRect(it) }
        assertTrue("$itemRect on $screen", screen.contains(itemRect) && itemRect.height() == item.height)
        tap(item)
        assertEquals(CameraFilterManager.filters[pop.filterRecyclerView.getChildAdapterPosition(item)].id, CameraFilterManager.currentFilter!!.id)

        // The close button's placeholder picture carries its word: more than one colour.
        val close = pop.findViewById<ImageView>(R.id.iv_filter_close)
        val picture = (close.drawable as BitmapDrawable).bitmap
        val colours = HashSet<Int>()
        for (y in 0 until picture.height) for (x in 0 until picture.width) colours.add(picture.getPixel(x, y))
        assertTrue(colours.size > 1)
        tap(close)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertFalse(pop.isShown)
        // and the camera's controls under it take touches again
        tap(camera.findViewById(R.id.camera_filter_button))
        assertTrue(pop.filterRecyclerView.isShown)
    }
}
