/*
 * Drives the photo editor under Robolectric: each test opens it the way the app does (the viewer's
 * edit task or the camera's guide sheet), works its views with clicks and synthesized drags, and
 * checks the edit state in the filter manager and what gets saved. idleUntil is the shared pump.
 * It answers queued GL frames by hand and advances the main looper, so each step that starts
 * asynchronous work is followed by an idleUntil on a condition before any assertion. openEditor
 * builds the test photo and its MediaStore row, and drag and swipe turn a target point into a
 * stream of touch events.
 */
package com.valmevik.camera.edit

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.descendants
import app.exif.CameraConfig
import app.frame.AdjustValue
import app.permission.CameraPermission
import app.gl.filter.FrameState
import app.image.MediaSaveHelper
import camera.CameraFilterManager
import app.photoedit.hasEdits
import java.io.FileOutputStream
import androidx.fragment.app.FragmentActivity
import app.exif.MediaItem
import app.photoedit.EditMode
import app.guide.GuideVideoBottomSheet
import app.preview.OpenEditActivityTask
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.camera.album.AlbumTabTest
import com.valmevik.camera.camera.view.CameraStartGuideButton
import com.valmevik.camera.launch.AppStart
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.view.VLSeekBar
import com.valmevik.camera.preview.PopPreViewView
import java.io.File
import kotlin.jvm.internal.Ref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/** The photo editor on a JPEG the test made, opened as the viewer's edit buttons open it. */
@RunWith(RobolectricTestRunner::class)
class PhotoEditTest {

    /**
     * JUnit runs this after each test, whether the test passed or failed.
     */
    @After
    fun endScreens() = AppStart.endScreens()

    /**
     * Read from Robolectric's current application on each access.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The main looper, the editor's work thread and its GL thread until [done] holds (or 10 s). There is no GPU here
     * (Robolectric gives the GLSurfaceView no surface, and the filters' shaders are not in the tree), so the GL thread
     * is a plain stand-in: each frame queued on the editor's renderer comes back as a copy of its input.
     */
    private fun idleUntil(editor: PhotoEditActivity?, done: () -> Boolean) {
        // The 10 s limit is measured in real time, because the editor's worker and GL threads run
        // outside the paused main looper. If done() never holds, the loop just ends without
        // failing, so the test's later checks are what catch it.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            while (true) {
                // Drains every frame the renderer has queued so far. A null editor, a missing
                // queue or an element that isn't a FrameState ends the drain.
                val frame = editor?.renderer?.frameQueue?.poll() as? FrameState ?: break
                // Hands the listener an immutable ARGB_8888 copy with the frame's own timestamp; a
                // frame without a bitmap yields null.
                frame.listener?.invoke(frame.frameBitmap?.copy(Bitmap.Config.ARGB_8888, false), frame.timestampNs)
            }
            // Advances the main looper's clock by 100 ms so posted and delayed work runs. The
            // short real sleep then lets background threads progress before done() is checked
            // again.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // A final idle runs whatever is due, even when done() was already true on entry.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A 64x48 JPEG under DCIM and its MediaStore row; the viewer's edit button (OpenEditActivityTask) starts the editor on it. */
    private fun openEditor(mode: EditMode): PhotoEditActivity {
        // DCIM/Valmevik, matching the RELATIVE_PATH given to the row below.
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Valmevik").apply { mkdirs() }
        val file = File(dir, "valmevik-0007.jpg")
        // A flat colour is enough because the tests check output sizes, not pixels.
        val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(120, 90, 60)) }
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        val row = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Valmevik")
        }
        // This row's id goes into MediaItem; the save test also derives the next row's Uri from
        // it.
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row)!!
        // The directory gets a trailing slash, and lastModified is converted from milliseconds to
        // seconds (12_345 ms becomes 12).
        val item = MediaItem(false, ContentUris.parseId(uri).toInt(), dir.path + "/", file.name, file.lastModified() / 1000)

        // The viewer panel needs a host activity. This one's recorded started activities are read
        // below.
        val viewerHost = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // OpenEditActivityTask takes the preview in a Kotlin Ref.ObjectRef box; here the box holds
        // the photo decoded from the file just written.
        val preview = Ref.ObjectRef<Bitmap>().apply { element = BitmapFactory.decodeFile(file.path) }
        OpenEditActivityTask(item, PopPreViewView(viewerHost), preview, mode).run()
        // Robolectric records the started intent instead of launching it, so the test builds the
        // editor from that intent itself.
        val intent = shadowOf(viewerHost).nextStartedActivity
        assertEquals(PhotoEditActivity::class.java.name, intent.component!!.className)
        val editor = Robolectric.buildActivity(PhotoEditActivity::class.java, intent).setup().get()
        // Returns only once the display is ready and no task runs, so callers can read
        // previewBitmap right away.
        idleUntil(editor) { editor.isDisplayReady && editor.runningTaskCount == 0 }
        return editor
    }

    /** A finger on the slider's thumb (where the bar was last drawn) dragged right through its list, in small steps. */
    private fun drag(list: ViewGroup, bar: VLSeekBar, dx: Float) {
        // Draws the whole window once into a scratch bitmap before the thumb position is computed
        // from the bar's current progress.
        list.rootView.draw(Canvas(Bitmap.createBitmap(list.rootView.width, list.rootView.height, Bitmap.Config.ARGB_8888)))
        // The window-coordinate difference between bar and list turns a bar-local point into list
        // coordinates, since the events go to the list.
        val inList = IntArray(2).also { list.getLocationInWindow(it) }
        val inBar = IntArray(2).also { bar.getLocationInWindow(it) }
        // Bar-local thumb x is 12 dp plus progress times (width − 16 dp). For density 2, a 300 px
        // bar at progress 0.5 gives 24 + 0.5 × 268 = 158 px.
        val thumb = 12 * app.resources.displayMetrics.density + bar.currentProgress * (bar.width - 16 * app.resources.displayMetrics.density)
        swipe(list, inBar[0] - inList[0] + thumb, inBar[1] - inList[1] + bar.height / 2f, dx, 0f)
    }

    @Test
    fun openAdjustSliderAndSaveAsNewPhoto() {
        val editor = openEditor(EditMode.Adjust)
        assertEquals(View.VISIBLE, editor.adjustView.visibility)
        // The preview keeps the 64 px width of the photo openEditor wrote.
        assertEquals(64, editor.previewBitmap!!.width)

        val list = editor.adjustView.adjustEditView.adjustBarListView
        // The slider's tag names its adjustment, so the result is looked up by key rather than by
        // position.
        val bar = list.descendants.filterIsInstance<VLSeekBar>().first()
        val key = (bar.tag as AdjustValue).key
        drag(list, bar, bar.width / 4f)
        // Including hasEdits keeps the wait going until the drag has registered as an edit.
        idleUntil(editor) { editor.runningTaskCount == 0 && editor.hasEdits }
        val edited = editor.filterManager.adjustInfo.params.first { it.key == key }
        // The key and reached progress form the failure message.
        assertTrue("$key ${edited.progress}", edited.progress > 0.6f)

        val events = mutableListOf<String>()
        // Observers attach before the save starts so neither event is missed, and the list keeps
        // their arrival order.
        LiveEventBus.get<Any?>("PhotoEdit_FinalProcessStart").observeForever { events += "start" }
        LiveEventBus.get<Any?>("PhotoEdit_FinalProcessFinished").observeForever { events += "finished" }
        // The gallery (MediaStore) keeps the saved photo's bytes in a file of the run.
        val resolver = shadowOf(app.contentResolver)
        val saved = File(app.cacheDir, "saved.jpeg")
        // The save is expected to insert the row after the photo's own (row 7 gives
        // …/images/media/8), and that row's output stream is routed into saved.
        val nextRow = ContentUris.parseId(Uri.parse(editor.param.uri)) + 1
        resolver.registerOutputStreamSupplier(Uri.parse("content://media/external_primary/images/media/$nextRow")) { FileOutputStream(saved) }

        // Done opens a bottom-sheet menu, where the save-as-new entry is found by its text.
        editor.doneButton.performClick()
        editor.bottomSheetMenuView.findViewById<ViewGroup>(R.id.menuContainer).children.first { (it as? TextView)?.text == editor.getString(R.string.save_new) }.performClick()
        idleUntil(editor) { events.contains("finished") }
        // Start must come before finished, each exactly once.
        assertEquals(listOf("start", "finished"), events)
        // The last recorded insert is the new photo's row.
        val row = resolver.insertStatements.last().contentValues
        assertEquals("DCIM/Valmevik", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertTrue(row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpeg"))
        val photo = BitmapFactory.decodeFile(saved.path)
        // Decoding the routed file checks that the full 64x48 size was written.
        assertEquals(64 to 48, photo.width to photo.height)
    }

    /** Native graphics: as on a device, a recycled bitmap can't be compressed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun replaceWhoseWriteFailsSavesTheEditAsANewPhoto() {
        Robolectric.setupContentProvider(AlbumTabTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val editor = openEditor(EditMode.Filter)
        // Tapping the strip's second entry applies a filter, giving the editor an edit to save.
        editor.filterPresetContainerView.filterListViewPanel.filterListView.getChildAt(1).performClick()
        idleUntil(editor) { editor.runningTaskCount == 0 && editor.hasEdits }
        // the photo's file is on a full disk: writing the edit over it fails
        shadowOf(app.contentResolver).registerOutputStreamSupplier(Uri.parse(editor.param.uri)) { FileOutputStream("/dev/full") }
        editor.doneButton.performClick()
        editor.bottomSheetMenuView.findViewById<ViewGroup>(R.id.menuContainer).children.first { (it as? TextView)?.text == editor.getString(R.string.replace_original) }.performClick()
        // After the failed write, the test waits for the editor to raise an IntentSender request.
        idleUntil(editor) { shadowOf(editor).lastIntentSenderRequest != null }
        shadowOf(editor).callOnActivityResult(shadowOf(editor).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null) // the system's consent
        idleUntil(editor) { editor.isFinishing }
        assertTrue(editor.isFinishing)
        // single fails unless exactly one file besides the source sits in the original's folder.
        val saved = File(editor.param.path).parentFile!!.listFiles()!!.single { it.name != "valmevik-0007.jpg" }
        assertEquals(64 to 48, BitmapFactory.decodeFile(saved.path).let { it.width to it.height })
    }

    @Test
    fun applyFilterFromEditorStrip() {
        val editor = openEditor(EditMode.Filter)
        assertEquals(View.VISIBLE, editor.filterPresetContainerView.visibility)
        val strip = editor.filterPresetContainerView.filterListViewPanel.filterListView
        // Render count before the tap; the wait below ends once it has grown.
        val renders = editor.renderCounter
        strip.getChildAt(1).performClick()
        idleUntil(editor) { editor.runningTaskCount == 0 && editor.renderCounter > renders }

        val picked = editor.filterManager.selectedFilter()!!
        // Strip child 1 corresponds to entry 1 of CameraFilterManager.lutList.
        assertEquals(CameraFilterManager.lutList[1].name, picked.name)
        assertTrue(editor.renderCounter > renders)
        assertTrue(editor.hasEdits)
    }

    /** A finger put down on [view] at (x, y) in the coordinates it reads, moved by (dx, dy) in small steps and lifted. */
    private fun swipe(view: View, x: Float, y: Float, dx: Float, dy: Float) {
        // All events share down time t. The eight moves are 10 ms apart and the up comes at t+100,
        // so a dx of 80 moves 10 px per step.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..8) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, MotionEvent.ACTION_MOVE, x + dx * i / 8, y + dy * i / 8, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
    }

    @Test
    fun curvesHslAndSplitToneChangeTheEditForMembersOnly() {
        val editor = openEditor(EditMode.Adjust)
        val panel = editor.adjustView.adjustEditView
        val adjust = editor.filterManager.adjustInfo
        // Draws the decor view so a newly shown panel has a drawn state before positions are read,
        // as drag does for the slider list.
        val draw = { editor.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) } }

        panel.findViewById<View>(R.id.hslButton).performClick()
        idleUntil(editor) { editor.hslAdjustView != null }
        draw()
        val hue = editor.hslAdjustView!!.findViewById<VLSeekBar>(R.id.hueSeekBar)
        val d = app.resources.displayMetrics.density
        // Uses drag's thumb formula, but the events go straight to the hue bar, so no offset is
        // needed.
        swipe(hue, 12 * d + hue.currentProgress * (hue.width - 16 * d), hue.height / 2f, hue.width / 4f, 0f)
        idleUntil(editor) { adjust.hsl.hasAdjustments() }
        assertTrue(adjust.hsl.hasAdjustments())

        panel.findViewById<View>(R.id.curveButton).performClick()
        idleUntil(editor) { editor.curveAdjustView != null }
        draw()
        val curve = editor.curveAdjustView!!.curveEditorView
        // From the curve view's centre upward by a fifth of its height.
        swipe(curve, curve.width / 2f, curve.height / 2f, 0f, -curve.height / 5f)
        idleUntil(editor) { adjust.curve.isChanged }
        assertTrue(adjust.curve.isChanged)

        panel.findViewById<View>(R.id.splitToneButton).performClick()
        idleUntil(editor) { editor.splitTonePageView != null }
        draw()
        val pie = editor.splitTonePageView!!.findViewById<View>(R.id.shadowColorCircle)
        val onScreen = IntArray(2).also { pie.getLocationOnScreen(it) }
        // The circle's on-screen centre is the touch point, dispatched to the circle itself.
        swipe(pie, onScreen[0] + pie.width / 2f, onScreen[1] + pie.height / 2f, pie.width / 3f, 0f)
        idleUntil(editor) { adjust.splitTone.isChanged() }
        assertTrue(adjust.splitTone.isChanged())

        // The advanced adjustments are for members: without a membership the done button offers the upgrade.
        idleUntil(editor) { editor.runningTaskCount == 0 }
        assertEquals(editor.getString(R.string.upgrade), editor.doneButton.text.toString())
    }

    @Test
    fun guideTryItOpensTheHslPanelOnTheGuidePhoto() {
        val camera = AppStart.toCamera()
        (camera.window.decorView as ViewGroup).descendants.first { it is CameraStartGuideButton }.performClick()
        AppStart.idle()
        val sheet = camera.supportFragmentManager.findFragmentByTag("YVBottom") as GuideVideoBottomSheet
        sheet.selectVideo(4)
        sheet.btnAction.performClick()
        // The guide's photo is copied out of the assets on a worker, then the editor starts on it with the HSL panel.
        idleUntil(null) { shadowOf(camera).peekNextStartedActivity() != null }
        val editor = Robolectric.buildActivity(PhotoEditActivity::class.java, shadowOf(camera).nextStartedActivity).setup().get()
        idleUntil(editor) { editor.hslAdjustView != null }
        // The guide photo opens at 400x300.
        assertEquals(400 to 300, editor.previewBitmap!!.width to editor.previewBitmap!!.height)
        // Closing the guide ended the first-launch steps: later starts are first ones again.
        CameraConfig.setCameraPermission(CameraPermission.CameraPermission)
    }
}
