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
import androidx.core.view.descendants
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.exif.MediaItem
import app.frame.ExifFrame
import app.frame.FrameStyle
import app.gl.filter.DepthMaskFilter
import app.gl.filter.FocusFarDepthFilter
import app.gl.filter.FocusNearDepthFilter
import app.gl.filter.FrameState
import app.gl.filter.LensBlurBokeh2Filter
import app.gl.filter.LensBlurBokehFilter
import app.gl.filter.LensBlurMergeFilter
import app.gl.filter.LensBlurPipeline
import app.gl.filter.SkinSmoothingFilter
import app.photoedit.EditMode
import app.preview.OpenEditActivityTask
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.camera.edit.activity.PhotoCropActivity
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.activity.PhotoEditModelNameActivity
import com.valmevik.camera.edit.view.AdjustIconListAndSeekBarRecyclerView
import com.valmevik.camera.edit.view.VLSeekBar
import com.valmevik.camera.launch.AppStart
import com.valmevik.camera.preview.PopPreViewView
import com.valmevik.camera.setting.CameraPhotographerSignatureActivity
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.BaseCursor
import org.robolectric.Shadows.shadowOf

/** The editor's tools, in the editor the viewer's edit tabs open on a photo the test made. */
@RunWith(RobolectricTestRunner::class)
class EditorToolsTest {

    private var editor: PhotoEditActivity? = null

    /** The frames the editor queued for rendering, with their filters and pipelines. */
    private val rendered = ArrayList<FrameState>()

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
                rendered += frame
                frame.listener?.invoke(frame.frameBitmap?.copy(Bitmap.Config.ARGB_8888, false), frame.timestampNs)
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** A 400x300 photo on disk and its MediaStore row, opened as the viewer's edit tab [mode] opens it (OpenEditActivityTask). */
    private fun openEditor(
        mode: EditMode,
        photo: Bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 80, 40)) },
    ): PhotoEditActivity {
        val viewer = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dir = File(viewer.filesDir, "DCIM").apply { mkdirs() }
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
        // the AI tab of the adjust panel starts the AI analysis, which then offers the mask button
        assertTrue(runAiAnalysis(editor))
        assertEquals(View.VISIBLE, editor.adjustView.visibility)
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

    /** The AI tab's button starts the analysis (the stand-in models of stubs/onnxmodels); true once it ended. */
    private fun runAiAnalysis(editor: PhotoEditActivity): Boolean {
        editor.findViewById<View>(R.id.adjustButton).performClick()
        idle(500)
        val tabs = editor.adjustView.topTabView.findViewById<RecyclerView>(R.id.recyclerView)
        row(tabs, 0).findViewById<View>(R.id.text).performClick()
        val end = System.currentTimeMillis() + 20_000
        while (!editor.aiFinished && System.currentTimeMillis() < end) idle(100)
        idle()
        return editor.aiFinished
    }

    /** Native graphics: the depth model's input is the photo drawn at its size. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aiTabFindsDepthSkyAndFaceForRefocusAndFaceTools() {
        // a sky band over grey-green ground, a skin-coloured disc on the ground
        val pixels = IntArray(400 * 300) { i ->
            val x = i % 400 - 200
            val y = i / 400
            when {
                x * x + (y - 190) * (y - 190) < 70 * 70 -> Color.rgb(224, 172, 140)
                y < 90 -> Color.rgb(100, 160, 230)
                else -> Color.rgb(90, 110, 90)
            }
        }
        val photo = Bitmap.createBitmap(pixels, 400, 300, Bitmap.Config.ARGB_8888)
        val editor = openEditor(EditMode.Filter, photo)
        assertTrue(runAiAnalysis(editor))
        val ai = editor.filterManager.aiAdjustInfo
        // depth (518x518): the disc nearer (lighter) than the sky; the sky mask white on the sky, dark on the disc
        val depth = ai.maskBitmaps.resultBitmap!!
        assertTrue(Color.red(depth.getPixel(259, 330)) > Color.red(depth.getPixel(259, 40)) + 60)
        val sky = ai.maskBitmaps.thumbnailBitmap!!
        assertTrue(Color.red(sky.getPixel(sky.width / 2, sky.height / 10)) > 200)
        assertTrue(Color.red(sky.getPixel(sky.width / 2, sky.height * 19 / 30)) < 50)
        // the face on the disc, with its skin mask, for the portrait filters
        val face = ai.faceResult
        assertEquals(1, face.faceCount)
        assertEquals(0.5f, face.lipsTargetPoints[0].x, 0.05f)
        assertTrue(face.lipsTargetPoints[0].y in 120f / 300..260f / 300)
        assertTrue(face.skinMaskBitmap!!.let { Color.red(it.getPixel(it.width / 2, it.height * 19 / 30)) } > 200)

        // with the AI switch on, the aperture and smooth-skin sliders: refocus joins the render, the slider's value reaches its filter
        editor.adjustView.aiEditView.findViewById<View>(R.id.switcher).performClick()
        val list = editor.adjustView.aiEditView.findViewById<AdjustIconListAndSeekBarRecyclerView>(R.id.adjustBarListView)
        for (spec in listOf(ai.hairline, ai.smooth)) {
            val bar = (row(list, ai.specs.indexOf(spec)) as ViewGroup).descendants.filterIsInstance<VLSeekBar>().first { it.tag === spec }
            list.onSeekProgress(bar, 0.8f)
        }
        rendered.clear()
        idle(1500)
        val lensBlur = rendered.flatMap { it.results.orEmpty() }.filterIsInstance<LensBlurPipeline>().last()
        assertSame(depth, lensBlur.depthBitmap)
        assertEquals(ai.maskBitmaps.strength, lensBlur.focusDepth, 0f)
        lensBlur.release()
        assertTrue(listOf(FocusFarDepthFilter::class, FocusNearDepthFilter::class, DepthMaskFilter::class, LensBlurBokehFilter::class,
            LensBlurBokeh2Filter::class, LensBlurMergeFilter::class).all { kind -> lensBlur.filters.any { kind.isInstance(it) } })
        val smoothing = rendered.flatMap { it.pendingFrames.orEmpty() }.filterIsInstance<SkinSmoothingFilter>().last()
        assertEquals(ai.smooth.getValue(), smoothing.strength, 0f)
        assertSame(face.skinMaskBitmap, smoothing.skinMaskBitmap)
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
    fun cropToARatioFromTheViewersCropTab() {
        // opened in crop mode, the crop view shrinks as its panel shows: the largest crop of the ratio is still saved
        for ((ratio, crop) in listOf(1 to Triple(600, 400, 400f), 4 to Triple(360, 270, 202.5f))) { // 1:1, 3:4
            val editor = openEditor(EditMode.Crop, Bitmap.createBitmap(crop.first, crop.second, Bitmap.Config.ARGB_8888))
            row(editor.photoEditCropView.findViewById(R.id.aspect_ratio_list_view), ratio).performClick()
            idle(1000)
            val photo = saveAsNew(editor)
            assertEquals(crop.third, photo.width.toFloat(), 2f)
            assertEquals(crop.second.toFloat(), photo.height.toFloat(), 1f)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the saved frame's pixels are drawn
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
        // the chosen tile's title is white, the others' 40 % white
        fun title(position: Int) = row(frames, position).findViewById<TextView>(R.id.title).currentTextColor
        assertEquals(listOf(Color.WHITE, 0x66FFFFFF), listOf(title(1), title(0)))
        // and its outline shows
        assertTrue(row(frames, 1).findViewById<View>(R.id.select_frame).run { isShown && background != null })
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
        // the border is white (a JPEG: within a few levels)
        val border = photo.getPixel(2, 2)
        assertTrue(listOf(Color.red(border), Color.green(border), Color.blue(border)).all { it > 245 })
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
