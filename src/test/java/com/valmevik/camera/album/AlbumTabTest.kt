package com.valmevik.camera.album

import android.Manifest
import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.camera.album.AlbumFolderFragment
import app.camera.album.CameraAlbumFragment
import app.camera.album.CameraAlbumFragment2
import app.camera.album.CameraMyAlbumFragment
import app.camera.album.MediaLoader
import app.exif.CameraConfig
import app.preview.PopupPreviewManager
import app.preview.ScaledImageItem
import com.valmevik.camera.edit.activity.PhotoEditActivity
import app.exif.MediaItem
import app.permission.CameraPermission
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import com.valmevik.camera.launch.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The album tab from the program's start: the images a test puts into the MediaStore (real JPEG files
 * under DCIM) show in the album's grid and folder list; a tap opens the viewer; selected ones move to the
 * recently deleted.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumTabTest {

    /**
     * The MediaStore, which Robolectric lacks: one table of the columns the album reads, for all media
     * uris. As the system's provider does, a row inserted with a relative path gets its file there, and
     * deleting a row deletes its file.
     */
    class MediaStoreProvider : ContentProvider() {
        private lateinit var db: SQLiteDatabase
        private val root get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).parentFile!!
        override fun onCreate(): Boolean {
            db = SQLiteDatabase.create(null)
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, relative_path TEXT, " +
                "media_type INTEGER, mime_type TEXT, date_added INTEGER, date_modified INTEGER, duration INTEGER, " +
                "_size INTEGER, width INTEGER, height INTEGER, orientation INTEGER, is_pending INTEGER DEFAULT 0)")
            return true
        }
        private fun type(uri: Uri) = when { "/video/" in uri.path!! -> 3; "/images/" in uri.path!! -> 1; else -> 0 }
        private fun where(uri: Uri, sel: String?): String? {
            val id = uri.lastPathSegment!!.takeIf { s -> s.all { it.isDigit() } }?.let { "_id=$it" }
            val kind = type(uri).takeIf { it > 0 }?.let { "media_type=$it" }
            return listOfNotNull(id, kind, sel?.let { "($it)" }).joinToString(" AND ").ifEmpty { null }
        }
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val v = ContentValues(values).apply { put("media_type", type(uri)) }
            val data = v.getAsString("_data")
            if (data == null) v.put("_data", File(root, v.getAsString("relative_path") + "/" + v.getAsString("_display_name")).path)
            else v.put("relative_path", File(data).parentFile!!.toRelativeString(root) + "/")
            val row = ContentUris.withAppendedId(uri, db.insert("files", null, v))
            // Written and read through plain streams: closing a ParcelFileDescriptor needs java.io opened to Robolectric.
            shadowOf(context!!.contentResolver).registerOutputStreamSupplier(row) {
                File(v.getAsString("_data")).apply { parentFile!!.mkdirs() }.outputStream()
            }
            shadowOf(context!!.contentResolver).registerInputStreamSupplier(row) { File(v.getAsString("_data")).inputStream() }
            return row
        }
        override fun query(uri: Uri, p: Array<String>?, sel: String?, args: Array<String>?, order: String?): Cursor =
            db.query("files", p, where(uri, sel), args, null, null, order)
        override fun update(uri: Uri, v: ContentValues?, sel: String?, args: Array<String>?) =
            db.update("files", v, where(uri, sel), args)
        override fun delete(uri: Uri, sel: String?, args: Array<String>?): Int {
            query(uri, arrayOf("_data"), sel, args, null).use { while (it.moveToNext()) File(it.getString(0)).delete() }
            return db.delete("files", where(uri, sel), args)
        }
        override fun getType(uri: Uri) = "image/jpeg"
        /** A write request (MediaStore.createWriteRequest): the system's consent dialog, as the intent that opens it. */
        override fun call(method: String, arg: String?, extras: Bundle?) =
            Bundle().apply { putParcelable("result", PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)) }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            query(uri, arrayOf("_data"), null, null, null).use {
                it.moveToFirst()
                ParcelFileDescriptor.open(File(it.getString(0)), ParcelFileDescriptor.parseMode(mode))
            }
    }

    private val context get() = RuntimeEnvironment.getApplication()

    /** A real JPEG under DCIM/[folder], added to the MediaStore as the system's scanner would. */
    private fun putImage(folder: String, name: String, ageSeconds: Long): File {
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "$folder/$name")
        file.parentFile!!.mkdirs()
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, file.path)
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000 - ageSeconds)
            put(MediaStore.MediaColumns.SIZE, file.length())
            put(MediaStore.MediaColumns.WIDTH, 40)
            put(MediaStore.MediaColumns.HEIGHT, 30)
        })
        return file
    }

    /** Idles the main looper until [done], while the album's loaders work on their threads. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            AppStart.idle()
            if (done()) return
            Thread.sleep(25)
        }
        AppStart.idle()
        check(done()) { "timed out" }
    }

    @Before
    fun mediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The first-launch guide is at its last step (its filter pop seen), from which the album loads.
        CameraConfig.setCameraPermission(CameraPermission.showQuickStart)
        // A new process: the media index and the open viewer are kept for the process's life.
        MediaLoader.apply { isLoading = false; checkFinished = false; cache.clear(); resultCache.clear(); deletedIds.clear() }
        PopupPreviewManager.currentPreviewView.value = null
    }

    @After
    fun guideAgain() {
        AppStart.endScreens()
        CameraConfig.setCameraPermission(CameraPermission.CameraPermission)
        // The trash screens make "DCIM/Valmevik/Delete" relative to the working directory (on a device, "/").
        File("DCIM").walkBottomUp().forEach { if (it.isDirectory) it.delete() }
    }

    /** The album tab of the tab screen, opened from the program's start. */
    private fun albumTab(): CameraAlbumFragment2 {
        val activity = AppStart.toTabs()
        activity.findViewById<View>(R.id.fl_tab_album).performClick()
        AppStart.idle()
        return activity.supportFragmentManager.fragments.first()
            .childFragmentManager.findFragmentByTag(CameraAlbumFragment2.TAG) as CameraAlbumFragment2
    }

    private fun names(rv: RecyclerView, id: Int) =
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun albumTabListsMediaStoreImagesByFolder() {
        putImage("Valmevik", "IMG_1.jpg", 100)
        putImage("Valmevik", "IMG_2.jpg", 50)
        putImage("Camera", "IMG_3.jpg", 70)
        val album = albumTab()

        // First page, the app's own works (DCIM/Valmevik), newest first.
        val myWorks = album.childFragmentManager.fragments.filterIsInstance<CameraAlbumFragment>().single()
        waitFor { myWorks.adapter.itemCount == 2 }
        assertEquals(listOf("IMG_2.jpg", "IMG_1.jpg"), myWorks.adapter.items.map { (it as MediaItem).fileName })

        // Second page, the folders; a tap on one opens its grid.
        album.tabLayout3().getTabAt(1)!!.select()
        AppStart.idle()
        val folders = album.childFragmentManager.fragments.filterIsInstance<AlbumFolderFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rv_list)
        assertEquals(listOf("All", "Camera", "Valmevik"), names(folders, R.id.album_item_name).sorted())
        folders.getChildAt(names(folders, R.id.album_item_name).indexOf("Camera"))
            .findViewById<View>(R.id.album_item_container).performClick()
        AppStart.idle()
        val folder = album.childFragmentManager.findFragmentByTag("CameraOneAlbumFragment") as CameraAlbumFragment
        assertEquals("Camera", folder.albumTitleView.text)
        assertEquals(listOf("IMG_3.jpg"), folder.adapter.items.map { (it as MediaItem).fileName })
    }

    private fun dcim(path: String) = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), path)

    @Test
    fun selectedImagesMoveToRecentlyDeletedAndOneIsRestored() {
        val first = putImage("Valmevik", "IMG_1.jpg", 100)
        val second = putImage("Valmevik", "IMG_2.jpg", 50)
        putImage("Valmevik", "IMG_3.jpg", 150)
        // A user who has seen the new filter's intro and this week's pay dialog: nothing shows over the tabs.
        MMKV.defaultMMKV().encode("key_new_filter_name", "Forbearance")
        MMKV.defaultMMKV().encode("key_last_show_pay_time", System.currentTimeMillis())
        val album = albumTab()
        val myWorks = album.childFragmentManager.fragments.filterIsInstance<CameraAlbumFragment>().single()
        waitFor { myWorks.adapter.itemCount == 3 && myWorks.recyclerView.childCount == 3 }

        // A long press starts select mode, a tap adds the other image; the tab bar turns to the select bar.
        myWorks.recyclerView.getChildAt(0).performLongClick()
        AppStart.idle()
        myWorks.recyclerView.getChildAt(1).performClick()
        AppStart.idle()
        assertEquals(2, myWorks.adapter.selectedItems.size)
        // The selected photos show their mark, in its selected state.
        for (cell in 0..1) myWorks.recyclerView.getChildAt(cell).findViewById<ImageView>(R.id.album_select_tv)
            .let { assertTrue(it.isShown && it.drawable?.current != null && android.R.attr.state_selected in it.drawableState) }
        val bar = album.requireActivity().findViewById<View>(R.id.album_select_bottom)
        assertTrue(bar.isShown)

        // Delete, then "remove" in the dialog: both move to DCIM/Valmevik/Delete.
        bar.findViewById<View>(R.id.tv_delete).performClick()
        AppStart.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_remove).performClick()
        waitFor { !first.exists() && !second.exists() && dcim("Valmevik/Delete/IMG_1.jpg").exists() && dcim("Valmevik/Delete/IMG_2.jpg").exists() }

        // They leave the grid, and the folders page's recently-deleted entry counts them.
        waitFor { myWorks.adapter.items.map { (it as MediaItem).fileName } == listOf("IMG_3.jpg") }
        album.tabLayout3().getTabAt(1)!!.select()
        val folders = album.childFragmentManager.fragments.filterIsInstance<AlbumFolderFragment>().single().requireView()
        val entry = folders.findViewById<View>(R.id.rl_filter_delete)
        waitFor { entry.isShown && folders.findViewById<TextView>(R.id.iv_other_delete_count).text.toString() == "2" }

        // A tap on the entry (clear of the tab bar) opens them, the first row whole under the page's
        // header; one selected and restored leaves that page and is back in its folder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        AppStart.tap(entry)
        val trash = album.childFragmentManager.findFragmentByTag("CameraDeleteFragment") as CameraMyAlbumFragment
        val trashGrid = trash.requireView().findViewById<RecyclerView>(R.id.rv_my_list)
        waitFor { trashGrid.childCount == 2 }
        val header = trash.requireView().findViewById<View>(R.id.album_my_list_header)
        assertTrue(trashGrid.top + trashGrid.getChildAt(0).top >= header.bottom)
        trash.requireView().findViewById<View>(R.id.album_preview_select_fl).performClick()
        AppStart.idle()
        trashGrid.getChildAt(0).performClick()
        val restored = trash.getAdapter().selectedItems.single().fileName
        bar.findViewById<View>(R.id.tv_recover_recover).performClick()
        AppStart.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { trash.getAdapter().items.map { (it as MediaItem).fileName } == listOf("IMG_1.jpg", "IMG_2.jpg") - restored }
        assertTrue(dcim("Valmevik/$restored").exists())
        // The page has left select mode: the remaining cell shows no mark.
        waitFor { trashGrid.childCount == 1 && !trashGrid.getChildAt(0).findViewById<View>(R.id.rl_album_item_select).isShown }

        // The page's back arrow returns to the album list.
        AppStart.tap(trash.requireView().findViewById(R.id.album_preview_back_iv))
        assertTrue(album.albumContainer2.isShown && !album.selectContainer2.isShown)
        // A folder then opens with its own photos; in select mode there, the device's back key returns to the list
        // and leaves select mode.
        val activity = album.requireActivity()
        fun backKey() {
            for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) activity.window.decorView.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
            AppStart.idle()
        }
        val folderList = folders.findViewById<RecyclerView>(R.id.rv_list)
        AppStart.tap(folderList.getChildAt(names(folderList, R.id.album_item_name).indexOf("Valmevik")).findViewById(R.id.album_item_container))
        val folder = album.childFragmentManager.findFragmentByTag("CameraOneAlbumFragment") as CameraAlbumFragment
        // (the restored photo is indexed again by the system's media scanner, which this host lacks)
        waitFor { folder.recyclerView.childCount == 1 }
        assertEquals(listOf("IMG_3.jpg"), folder.adapter.items.map { (it as MediaItem).fileName })
        folder.recyclerView.getChildAt(0).performLongClick()
        AppStart.idle()
        assertTrue(bar.isShown)
        backKey()
        assertTrue(album.albumContainer2.isShown && !album.selectContainer2.isShown && !bar.isShown && !folder.isAdded)
        // The trash opens again with its photo, and the back key leaves it too. With the camera shown over a folder
        // page, the back key ends the screen as with no page open, leaving the page it can't see.
        AppStart.tap(entry)
        waitFor { trashGrid.childCount == 1 && trashGrid.isShown }
        backKey()
        assertTrue(album.albumContainer2.isShown && !album.selectContainer2.isShown && !activity.isFinishing)
        AppStart.tap(folderList.getChildAt(names(folderList, R.id.album_item_name).indexOf("Valmevik")).findViewById(R.id.album_item_container))
        AppStart.tap(activity.findViewById(R.id.fl_camera_btn))
        backKey()
        assertTrue(activity.isFinishing && album.childFragmentManager.findFragmentByTag("CameraOneAlbumFragment")!!.isAdded)
    }

    @Test
    fun tappedImageOpensTheViewer() {
        val older = putImage("Valmevik", "IMG_1.jpg", 100)
        val image = putImage("Valmevik", "IMG_2.jpg", 50)
        val album = albumTab()
        val myWorks = album.childFragmentManager.fragments.filterIsInstance<CameraAlbumFragment>().single()
        waitFor { myWorks.recyclerView.childCount == 2 }

        myWorks.recyclerView.getChildAt(0).performClick()
        AppStart.idle()
        val viewer = PopupPreviewManager.currentPreviewView.value!!.get()!!
        assertTrue(viewer.isShown)
        assertEquals(image.path, viewer.urls!![0].path)

        // A swipe to the next image, then a tap on its format opens its EXIF panel.
        viewer.pager!!.currentItem = 1
        AppStart.idle()
        assertEquals(1, viewer.currentPosition)
        viewer.formatText!!.performClick()
        val exif = (viewer.pagerAdapter!!.primaryItem as ScaledImageItem).exifView
        waitFor { exif.findViewById<TextView>(R.id.file_name).text == "IMG_1.jpg" }
        assertTrue(exif.isShown)

        // The filter button opens the editor on that photo.
        viewer.photoEditBottomTabBar.findViewById<View>(R.id.filterButton).performClick()
        val activity = album.requireActivity()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val editor = Robolectric.buildActivity(PhotoEditActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(older.path, editor.param.path)

    }

    @Test
    fun viewerDeleteDropsThePhotoFromThePager() {
        val older = putImage("Valmevik", "IMG_1.jpg", 100)
        val image = putImage("Valmevik", "IMG_2.jpg", 50)
        val myWorks = albumTab().childFragmentManager.fragments.filterIsInstance<CameraAlbumFragment>().single()
        waitFor { myWorks.recyclerView.childCount == 2 }
        myWorks.recyclerView.getChildAt(0).performClick()
        AppStart.idle()
        val viewer = PopupPreviewManager.currentPreviewView.value!!.get()!!

        // Delete, then confirm: the photo is deleted and the viewer is left with the other one.
        viewer.findViewById<View>(R.id.iv_preview_delete).performClick()
        AppStart.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { !image.exists() && viewer.urls!!.map { it.path } == listOf(older.path) }
    }
}
