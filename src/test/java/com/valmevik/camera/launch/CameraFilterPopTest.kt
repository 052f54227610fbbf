package com.valmevik.camera.launch

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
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
 * The camera's filter pop as the window lays it out: its filter strip is on screen and a
 * filter tapped there becomes the live filter; its close button, a picture with its word, closes it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class CameraFilterPopTest {

    @After
    fun endScreens() = AppStart.endScreens()

    @Test
    fun filterStripAndCloseButtonByTouch() {
        val activity = AppStart.toCamera()
        val camera = activity.supportFragmentManager.findFragmentByTag("CameraFragment")!!.requireView()
        AppStart.tap(camera.findViewById(R.id.camera_filter_button))
        val pop = AppStart.find(camera, CameraFilterPopView::class.java) as CameraFilterPopView
        assertTrue(pop.isShown)

        // The strip lies inside the screen; a filter tapped there becomes the live filter.
        val screen = Rect(0, 0, activity.window.decorView.width, activity.window.decorView.height)
        val item = pop.filterRecyclerView.getChildAt(1)
        val itemRect = Rect().also { item.getGlobalVisibleRect(it) }
        assertTrue("$itemRect on $screen", screen.contains(itemRect) && itemRect.height() == item.height)
        AppStart.tap(item)
        assertEquals(CameraFilterManager.filters[pop.filterRecyclerView.getChildAdapterPosition(item)].id, CameraFilterManager.currentFilter!!.id)

        // The close button's placeholder picture carries its word: more than one colour.
        val close = pop.findViewById<ImageView>(R.id.iv_filter_close)
        val picture = (close.drawable as BitmapDrawable).bitmap
        val colours = HashSet<Int>()
        for (y in 0 until picture.height) for (x in 0 until picture.width) colours.add(picture.getPixel(x, y))
        assertTrue(colours.size > 1)
        AppStart.tap(close)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertFalse(pop.isShown)
        // and the camera's controls under it take touches again
        AppStart.tap(camera.findViewById(R.id.camera_filter_button))
        assertTrue(pop.filterRecyclerView.isShown)
    }
}
