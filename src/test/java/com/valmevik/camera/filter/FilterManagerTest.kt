package com.valmevik.camera.filter

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.filter2.FilterStorageManager
import app.gl.filter.FrameState
import app.gl.filter.ScopeConstants
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.pop.CameraFilterPopView
import com.valmevik.camera.edit.activity.PhotoCropActivity
import com.valmevik.camera.filter.manager.activity.FilterCategoryListActivity
import com.valmevik.camera.filter.manager.activity.FilterManagerActivity
import com.valmevik.camera.filter.manager.view.FilterManagerChooseCategoryPopupView
import com.valmevik.camera.launch.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Jobs 24-26 from the program's start: the camera's filter panel opens the filter manager, which
 * lists the filter registry's categories and their filters.
 */
@RunWith(RobolectricTestRunner::class)
class FilterManagerTest {

    @After
    fun endScreens() = AppStart.endScreens()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 50) { idle(); if (done()) return; Thread.sleep(100) }
        assertTrue(done())
    }

    private fun find(v: View, match: (View) -> Boolean): View? = if (match(v)) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    private fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()

    /** No GPU here: each frame queued on the thumbnail renderer comes back as a copy of its input (as in PhotoEditTest). */
    private fun render() {
        while (true) {
            val frame = ScopeConstants.globalScope2.frameQueue.poll() as? FrameState ?: break
            frame.listener?.invoke(frame.frameBitmap?.copy(Bitmap.Config.ARGB_8888, false), frame.timestampNs)
        }
    }

    /** Camera, its filter button, the panel's list button: the manager as the panel starts it. */
    private fun openManager(): FilterManagerActivity {
        val camera = AppStart.toCamera()
        val cameraView = camera.supportFragmentManager.findFragmentByTag("CameraFragment")!!.requireView()
        cameraView.findViewById<View>(R.id.camera_filter_button).performClick()
        idle()
        val pop = find(cameraView) { it is CameraFilterPopView }!!
        pop.findViewById<View>(R.id.iv_filter_list).performClick()
        idle()
        val started = shadowOf(camera).nextStartedActivity
        assertEquals(FilterManagerActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(FilterManagerActivity::class.java, started).setup().visible().get().also { idle() }
    }

    private fun shownList(manager: FilterManagerActivity): RecyclerView =
        find(manager.viewPager) { it is RecyclerView && it.isShown } as RecyclerView

    @Test
    fun managerOpensFromFilterPanelAndListsFilters() {
        val manager = openManager()
        val tabs = manager.tabLayout
        // The registry's categories with filters, favourites first (the registry's sort order).
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        val favourite = manager.getString(R.string.filter_category_favourite)
        assertTrue(titles.indexOf(favourite) in 0 until titles.indexOf(manager.getString(R.string.filter_category_film)))
        // Each tab shows its whole name, readable on the dark bar; back and "+" show their pictures.
        for (i in 0 until tabs.tabCount) {
            val name = find(tabs.getTabAt(i)!!.view) { it is TextView } as TextView
            assertEquals(0, name.layout.getEllipsisCount(name.lineCount - 1))
            assertTrue(Color.luminance(name.currentTextColor) * Color.alpha(name.currentTextColor) / 255 > 0.3f)
        }
        assertTrue(listOf(R.id.back_iv, R.id.add_btn).all { manager.findViewById<ImageView>(it).drawable != null })
        // The favourites page, tapped, lists the favourite filters by name.
        AppStart.tap(tabs.getTabAt(titles.indexOf(favourite))!!.view)
        assertEquals(favourite, tabs.getTabAt(tabs.selectedTabPosition)!!.text)
        val favourites = FilterStorageManager.getFavouriteFilters().map { FilterStorageManager.getFilterById(it)!!.name }
        assertTrue(texts(shownList(manager)).containsAll(favourites.take(2)))
    }

    /** The "+" sheet's import row, the system file picker answered with a .cube file the test made. */
    private fun importCube(manager: FilterManagerActivity, name: String): File {
        manager.findViewById<View>(R.id.add_btn).performClick()
        idle()
        find(manager.window.decorView) { it.id == R.id.import_warp }!!.performClick()
        idle()
        val picker = shadowOf(manager).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        val cube = File(manager.cacheDir, name)
        cube.writeText("LUT_3D_SIZE 2\n" + (0 until 8).joinToString("\n") { "${it and 1} ${it shr 1 and 1} ${it shr 2}" } + "\n")
        shadowOf(manager).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(cube)))
        return cube
    }

    private fun tab(manager: FilterManagerActivity, title: String) {
        val tabs = manager.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }.select()
        idle()
    }

    /** Edit mode, then a tap on the filter's row selects it. */
    private fun select(manager: FilterManagerActivity, name: String) {
        if (!manager.headerEdit.isShown) manager.tvEdit.performClick()
        idle()
        val row = find(shownList(manager)) { it is TextView && it.text == name }!!
        var item = row
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        idle()
    }

    private fun dialogInput(manager: FilterManagerActivity, text: String?) {
        val decor = manager.window.decorView
        text?.let { (find(decor) { v -> v.id == R.id.et_input && v.isShown } as TextView).text = it }
        find(decor) { it.id == R.id.tv_confirm && it.isShown }!!.performClick()
        idle()
    }

    private fun hasTab(manager: FilterManagerActivity, title: String) =
        (0 until manager.tabLayout.tabCount).any { manager.tabLayout.getTabAt(it)!!.text == title }

    /** Move: the move sheet's "new category" row, then the sheet again, the new category. */
    private fun moveToNewCategory(manager: FilterManagerActivity, name: String, category: String) {
        select(manager, name)
        manager.moveBtn.performClick()
        idle()
        find(manager.window.decorView) { it.id == R.id.add_category_warp }!!.performClick()
        idle()
        dialogInput(manager, category)
        waitFor { hasTab(manager, category) }
        tab(manager, manager.getString(R.string.filter_category_imported))
        select(manager, name)
        manager.moveBtn.performClick()
        idle()
        val sheet = find(manager.window.decorView) { it is FilterManagerChooseCategoryPopupView }!!
        val row = find(sheet) { it is TextView && it.text == category }!!
        (row.parent as View).performClick()
        idle()
    }

    @Test
    fun importedCubeFileIsListed() {
        val manager = openManager()
        val cube = importCube(manager, "Teal Test.cube")
        // The copy runs on the IO dispatcher; the Imported tab then shows with the new filter.
        waitFor { texts(shownList(manager)).contains("Teal Test") }
        val tabs = manager.tabLayout
        assertEquals(manager.getString(R.string.filter_category_imported), tabs.getTabAt(tabs.selectedTabPosition)!!.text)
        assertEquals(cube.readText(), File(FilterStorageManager.getFilterById("Teal Test.cube")!!.filePath).readText())

        // Share: select it, "share": a chooser for ACTION_SEND with a content Uri of the filter file.
        select(manager, "Teal Test")
        manager.shareBtn.performClick()
        idle()
        val chooser = shadowOf(manager).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals(cube.readText(), manager.contentResolver.openInputStream(uri)!!.reader().readText())
    }

    @Test
    fun importedFilterIsRenamedMovedToNewCategoryAndDeleted() {
        val manager = openManager()
        importCube(manager, "Warm Test.cube")
        waitFor { texts(shownList(manager)).contains("Warm Test") }
        val id = "Warm Test.cube"

        // Rename and a new thumbnail: select it, "modify", the dialog's thumbnail picks a gallery photo
        // (a PNG the test made), the crop screen crops it, then a new name.
        val thumb = File(FilterStorageManager.getFilterById(id)!!.thumbFilePath)
        render()
        val before = thumb.takeIf { it.exists() }?.readBytes()
        select(manager, "Warm Test")
        assertTrue(manager.modifyBtn.isEnabled)
        manager.modifyBtn.performClick()
        idle()
        find(manager.window.decorView) { it.id == R.id.thumb_view && it.isShown }!!.performClick()
        val pick = shadowOf(manager).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        // The gallery's row (Robolectric's media store) and its file, a PNG.
        val picked = manager.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "photo.png"); put(MediaStore.MediaColumns.MIME_TYPE, "image/png") })!!
        val png = manager.contentResolver.query(picked, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!.use { it.moveToFirst(); File(it.getString(0)).apply { parentFile!!.mkdirs() } }
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png)
        shadowOf(manager).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picked))
        val cropIntent = shadowOf(manager).nextStartedActivityForResult.intent
        assertEquals(png.path, cropIntent.getStringExtra("EXTRA_FILE_PATH"))
        val crop = Robolectric.buildActivity(PhotoCropActivity::class.java, cropIntent).setup().get()
        idle()
        crop.findViewById<View>(R.id.doneButton).performClick()
        waitFor { crop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        shadowOf(manager).receiveResult(cropIntent, Activity.RESULT_OK, null)
        idle()
        dialogInput(manager, "Golden")
        waitFor { texts(shownList(manager)).contains("Golden") }
        assertEquals("Golden", FilterStorageManager.getFilterById(id)!!.name)
        // The cropped photo is the filter's thumbnail source; its thumbnail is rendered anew from it.
        assertEquals(cropIntent.getStringExtra("EXTRA_OUTPUT_PATH"), FilterStorageManager.getFilterById(id)!!.customSrc)
        waitFor { render(); thumb.exists() && !thumb.readBytes().contentEquals(before) }

        moveToNewCategory(manager, "Golden", "Mine")
        tab(manager, "Mine")
        waitFor { texts(shownList(manager)).contains("Golden") }
        assertTrue(FilterStorageManager.getFilterById(id)!!.category > 256)

        // Delete: select it, "delete", confirm.
        select(manager, "Golden")
        manager.deleteBtn.performClick()
        idle()
        dialogInput(manager, null)
        waitFor { !texts(shownList(manager)).contains("Golden") }
        assertEquals(null, FilterStorageManager.getFilterById(id))
    }

    @Test
    fun categoriesAreCreatedAndReordered() {
        val manager = openManager()
        // The "+" sheet's "manage categories" row starts the category list.
        manager.findViewById<View>(R.id.add_btn).performClick()
        idle()
        find(manager.window.decorView) { it.id == R.id.manage_category_warp }!!.performClick()
        idle()
        val started = shadowOf(manager).nextStartedActivity
        assertEquals(FilterCategoryListActivity::class.java.name, started.component!!.className)
        val list = Robolectric.buildActivity(FilterCategoryListActivity::class.java, started).setup().visible().get()
        idle()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(texts(rows).contains(manager.getString(R.string.filter_category_film)))
        assertTrue(listOf(R.id.back_iv, R.id.ic_add).all { list.findViewById<ImageView>(it).drawable != null })
        assertTrue(rows.getChildAt(0).findViewById<ImageView>(R.id.sort_icon).drawable != null)

        // Create: the header's add button, a name.
        list.findViewById<View>(R.id.ic_add).performClick()
        idle()
        val decor = list.window.decorView
        // the name field's hint reads on the dark card
        assertTrue(Color.luminance((find(decor) { it.id == R.id.et_input && it.isShown } as TextView).currentHintTextColor) > 0.5f)
        (find(decor) { it.id == R.id.et_input && it.isShown } as TextView).text = "Trips"
        find(decor) { it.id == R.id.tv_confirm && it.isShown }!!.performClick()
        // It goes to the front of the list: scrolled up, the first row.
        waitFor { list.adapter.items.firstOrNull()?.name == "Trips" }
        rows.scrollToPosition(0)
        idle()
        assertEquals("Trips", texts(rows)[0])

        // Reorder: press the first row's sort handle long, drag it two rows down.
        val first = FilterStorageManager.categoryIds[0]
        val row = rows.getChildAt(0)
        val x = row.width - 20f
        val y = row.top + row.height / 2f
        fun touch(action: Int, ty: Float) = rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, ty, 0))
        touch(MotionEvent.ACTION_DOWN, y)
        row.findViewById<View>(R.id.sort_icon).performLongClick()
        for (step in 1..10) { touch(MotionEvent.ACTION_MOVE, y + step * row.height * 0.25f); idle() }
        touch(MotionEvent.ACTION_UP, y + row.height * 2.5f)
        idle()
        assertEquals(2, list.adapter.items.indexOfFirst { it?.id == first })
        assertEquals("Trips", texts(rows)[4])
    }

    @Test
    fun userCategoryIsRemovedFromItsRowAndItsFiltersGoBackToImported() {
        val manager = openManager()
        importCube(manager, "Trail Test.cube")
        waitFor { texts(shownList(manager)).contains("Trail Test") }
        moveToNewCategory(manager, "Trail Test", "Holiday")
        waitFor { FilterStorageManager.getFilterById("Trail Test.cube")!!.category > 256 }

        // Manage categories: the new category's row (the first) shows its delete icon, a built-in one none.
        manager.findViewById<View>(R.id.add_btn).performClick()
        idle()
        find(manager.window.decorView) { it.id == R.id.manage_category_warp }!!.performClick()
        idle()
        val list = Robolectric.buildActivity(FilterCategoryListActivity::class.java, shadowOf(manager).nextStartedActivity).setup().visible().get()
        idle()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals("Holiday", texts(rows)[0])
        val icon = rows.getChildAt(0).findViewById<ImageView>(R.id.icon)
        assertTrue(icon.drawable != null && !rows.getChildAt(1).findViewById<View>(R.id.icon).isShown)
        // Its icon asks first: cancel keeps the category, confirm removes it.
        AppStart.tap(icon)
        AppStart.tap(find(list.window.decorView) { it.id == R.id.tv_cancel && it.isShown }!!)
        assertEquals("Holiday", list.adapter.items[0]?.name)
        AppStart.tap(icon)
        AppStart.tap(find(list.window.decorView) { it.id == R.id.tv_confirm && it.isShown }!!)
        waitFor { list.adapter.items.none { it?.name == "Holiday" } }
        list.finish()
        // Its filter is listed under Imported.
        waitFor { !hasTab(manager, "Holiday") }
        tab(manager, manager.getString(R.string.filter_category_imported))
        waitFor { texts(shownList(manager)).contains("Trail Test") }
    }
}
