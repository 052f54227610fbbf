package com.valmevik.camera.edit

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.graphics.Color
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.exif.MediaItem
import app.frame.ExifFrame
import app.frame.FrameStyle
import app.gl.filter.FrameState
import app.photoedit.EditMode
import app.preview.OpenEditActivityTask
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.camera.edit.activity.PhotoCropActivity
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.activity.PhotoEditModelNameActivity
import com.valmevik.camera.launch.AppStart
import com.valmevik.camera.preview.PopPreViewView
import com.valmevik.camera.setting.CameraPhotographerSignatureActivity
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.BaseCursor
import org.robolectric.Shadows.shadowOf

/** The editor's tools (jobs 18-23), in the editor the viewer's edit tabs open on a photo the test made. */
@RunWith(RobolectricTestRunner::class)
class EditorToolsTest {

    private var editor: PhotoEditActivity? = null

    /**
     * The main looper and the editor's work and GL threads. There is no GPU here (Robolectric gives the GLSurfaceView
     * no surface), so the GL thread is a plain stand-in: each frame queued on the editor's renderer comes back as a
     * copy of its input.
     */
    private fun idle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        do {
            while (true) {
                val frame = editor?.renderer?.frameQueue?.poll() as? FrameState ?: break
                frame.listener?.invoke(frame.frameBitmap?.copy(Bitmap.Config.ARGB_8888, false), frame.timestampNs)
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** A 400x300 photo on disk and its MediaStore row, opened as the viewer's edit tab [mode] opens it (OpenEditActivityTask). */
    private fun openEditor(mode: EditMode): PhotoEditActivity {
        val viewer = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dir = File(viewer.filesDir, "DCIM").apply { mkdirs() }
        val photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 80, 40)) }
        File(dir, "valmevik-0007.jpg").outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val row = viewer.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())!!
        val item = MediaItem(false, ContentUris.parseId(row).toInt(), dir.path + "/", "valmevik-0007.jpg", 0L)
        OpenEditActivityTask(item, PopPreViewView(viewer), Ref.ObjectRef<Bitmap>().apply { element = photo }, mode).run()
        val opened = Robolectric.buildActivity(PhotoEditActivity::class.java, shadowOf(viewer).nextStartedActivity).setup().get()
        editor = opened
        idle(1000)
        return opened
    }

    /**
     * The done button (and "save new" where it offers a choice), until the save is done: the photo
     * the gallery (MediaStore) got as the row after the photo's.
     */
    private fun saveAsNew(editor: PhotoEditActivity): Bitmap {
        val saved = File(editor.cacheDir, "saved.jpeg")
        val nextRow = ContentUris.parseId(Uri.parse(editor.param.uri)) + 1
        shadowOf(editor.contentResolver).registerOutputStreamSupplier(
            Uri.parse("content://media/external_primary/images/media/$nextRow")) { FileOutputStream(saved) }
        AppStart.forgetEvent("PhotoEdit_FinalProcessFinished")
        var finished = false
        LiveEventBus.get<Any?>("PhotoEdit_FinalProcessFinished").observeForever { finished = true }
        editor.doneButton.performClick()
        editor.bottomSheetMenuView.findViewById<ViewGroup>(R.id.menuContainer).children
            .firstOrNull { (it as? TextView)?.text == editor.getString(R.string.save_new) }?.performClick()
        val end = System.currentTimeMillis() + 10_000
        while (!finished && System.currentTimeMillis() < end) idle(100)
        return BitmapFactory.decodeFile(saved.path)
    }

    /** Row [position] of a list inside the editor, laid out as shown. */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 2000, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun aiAndMaskPanelsOpenFromTheAdjustButton() {
        val editor = openEditor(EditMode.Filter)
        editor.findViewById<View>(R.id.adjustButton).performClick()
        idle(500)
        assertEquals(View.VISIBLE, editor.adjustView.visibility)
        // the AI tab of the adjust panel starts the AI analysis, which then offers the mask button
        val tabs = editor.adjustView.topTabView.findViewById<RecyclerView>(R.id.recyclerView)
        row(tabs, 0).findViewById<View>(R.id.text).performClick()
        val end = System.currentTimeMillis() + 20_000
        while (!editor.aiFinished && System.currentTimeMillis() < end) idle(100)
        idle()
        // the model files are not in the tree: each model says so in the app's log, the editor goes on
        val log = File(editor.filesDir, "log").walk().filter { it.isFile }.joinToString("") { it.readText() }
        for (model in listOf("MODEL_DEPTH_ANYTHINGS", "MODEL_SELFIE_MULTI_CLASS", "MODEL_SKY_SEG")) {
            assertTrue(model, log.contains("$model - execute failed"))
        }
        assertEquals(View.VISIBLE, editor.adjustView.aiEditView.visibility)
        assertEquals(View.GONE, editor.adjustView.adjustEditView.visibility)
        assertEquals(View.VISIBLE, editor.maskEntryBtn.visibility)
        editor.maskEntryBtn.performClick()
        idle()
        assertEquals(View.VISIBLE, editor.maskConfigView.visibility)
        assertEquals(View.VISIBLE, editor.maskConfigBottomBarView.visibility)
        // the linear mask's switch (rows: subject, sky, brush, linear, radial) puts a linear mask on the photo
        idle()
        val maskRows = editor.maskConfigView.findViewById<RecyclerView>(R.id.config_list)
        row(maskRows, 3).findViewById<SwitchCompat>(R.id.toggle_switch).performClick()
        idle()
        // the switch turns on the edit's own linear mask and the drawn mask reaches the edit: the save renders with both
        val edit = editor.filterManager.adjustInfo
        assertTrue(edit.mask.linearMask.isOn)
        assertNotNull(edit.maskBitmap)
        assertEquals(400 to 300, saveAsNew(editor).let { it.width to it.height })
    }

    @Test
    fun cropToARatioFromTheCropButton() {
        val editor = openEditor(EditMode.Filter)
        editor.findViewById<View>(R.id.cropButton).performClick()
        idle(1000)
        assertEquals(View.VISIBLE, editor.photoEditCropView.visibility)
        assertEquals(View.VISIBLE, editor.cropView.visibility)
        row(editor.photoEditCropView.findViewById(R.id.aspect_ratio_list_view), 1).performClick() // 1:1
        idle(1000)
        // the crop frame and the edit's crop take the ratio
        val frame = editor.cropView.overlayView.cropViewRect
        assertEquals(1f, frame.width() / frame.height(), 0.02f)
        val crop = editor.filterManager.adjustInfo.cropInfo.cropRect
        assertEquals(1f, crop.width() / crop.height(), 0.02f)
        // back on the filter tab of the bottom bar (the filter list has views of that id too) the preview is cropped
        editor.bottomTabBar.findViewById<View>(R.id.filterButton).performClick()
        idle(1500)
        val shown = editor.previewBitmap!!
        assertEquals(1f, shown.width.toFloat() / shown.height, 0.02f)
        // with a filter too (the saved file then keeps its source after it), the photo saved is the crop in the photo's pixels
        editor.filterPresetContainerView.filterListViewPanel.filterListView.getChildAt(1).performClick()
        idle(1000)
        val photo = saveAsNew(editor)
        assertEquals(300f, photo.width.toFloat(), 1f)
        assertEquals(300f, photo.height.toFloat(), 1f)
    }

    @Test
    fun addAFrameAndRenameTheModel() {
        val editor = openEditor(EditMode.Filter)
        editor.findViewById<View>(R.id.frameButton).performClick()
        idle(500)
        assertEquals(View.VISIBLE, editor.addFrameView.visibility)
        // the EXIF frame "LL" of the frame page: the photo's frame, with the model-name row
        val frames = editor.addFrameView.findViewById<RecyclerView>(R.id.frameListView)
        row(frames, 1).performClick()
        idle()
        assertEquals(FrameStyle.Exif1, editor.filterManager.sourceHolder!!.target.mode)
        val modelRow = editor.addFrameView.findViewById<View>(R.id.modelNameWrap)
        assertEquals(View.VISIBLE, modelRow.visibility)
        // the model-name row opens the rename page with the device's model
        modelRow.performClick()
        val intent = shadowOf(editor).nextStartedActivity
        assertEquals("${Build.BRAND} ${Build.MODEL}", intent.getStringExtra("EXTRA_EXIF_MODEL_NAME"))
        val rename = Robolectric.buildActivity(PhotoEditModelNameActivity::class.java, intent).setup().get()
        rename.findViewById<EditText>(R.id.tv_edit).setText("My Camera")
        rename.findViewById<View>(R.id.tv_confirm).performClick()
        idle()
        assertTrue(rename.isFinishing)
        assertEquals("My Camera", editor.addFrameView.findViewById<TextView>(R.id.modelName).text.toString())
        // saved with no logo chosen: the 400x300 photo inside the frame's border and EXIF strip
        val photo = saveAsNew(editor)
        val frame = editor.filterManager.sourceHolder!!.target as ExifFrame
        assertEquals(400 + 2 * frame.padding, photo.width.toFloat(), 1f)
        assertEquals(300 + 2 * frame.padding + frame.extraHeight, photo.height.toFloat(), 1f)
    }

    @Test
    fun signatureImageIsCroppedToARatioOnTheCropScreen() {
        // the signature page's "add" tile, "pick a PNG image": the gallery hands back a 400x300 PNG
        val page = Robolectric.buildActivity(CameraPhotographerSignatureActivity::class.java).setup().get()
        val png = File(page.filesDir, "logo.png")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(400, 300, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", png)
        val tiles = page.findViewById<RecyclerView>(R.id.signature_list)
        row(tiles, tiles.adapter!!.itemCount - 1).performClick()
        find(page.findViewById(R.id.bottom_sheet_menu)) { it is TextView && it.text == page.getString(R.string.pick_up_png_image) }!!.performClick()
        val pick = shadowOf(page).nextStartedActivityForResult.intent
        val picked = Uri.parse("content://media/external/images/media/21")
        shadowOf(page.contentResolver).setCursor(picked, object : BaseCursor() { // the gallery's row: its file
            override fun moveToFirst() = true
            override fun getColumnIndexOrThrow(column: String) = if (column == MediaStore.Images.Media.DATA) 0 else -1
            override fun getString(column: Int) = png.path
            override fun close() {}
        })
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picked))
        // the crop screen (PhotoCropActivity.createCropIntent) on it: 16:9, done
        val cropIntent = shadowOf(page).nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(PhotoCropActivity::class.java, cropIntent).setup().get()
        idle()
        row(crop.findViewById(R.id.aspect_ratio_list_view), 1).performClick()
        idle()
        crop.findViewById<View>(R.id.doneButton).performClick()
        val end = System.currentTimeMillis() + 10_000
        while (!crop.isFinishing && System.currentTimeMillis() < end) idle(100)
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val out = File(cropIntent.getStringExtra("EXTRA_OUTPUT_PATH")!!)
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(out.path, it) }
        assertEquals(16f / 9f, size.outWidth.toFloat() / size.outHeight, 0.02f)
        // back on the signature page the cropped image is a new signature
        val before = tiles.adapter!!.itemCount
        shadowOf(page).receiveResult(cropIntent, Activity.RESULT_OK, null)
        idle()
        assertEquals(before + 1, tiles.adapter!!.itemCount)
    }

    private fun find(v: View, match: (View) -> Boolean): View? = if (match(v)) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }
}
