package com.valmevik.camera.album

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.camera.album.AlbumFolderFragment
import app.camera.album.CameraAlbumFragment
import app.camera.album.CameraAlbumFragment2
import app.exif.CameraConfig
import app.exif.MediaItem
import app.permission.CameraPermission
import com.valmevik.camera.R
import com.valmevik.camera.launch.AppStart
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The album tab from the program's start: the images a test puts into the MediaStore (real JPEG files
 * under DCIM) show in the album's grid and folder list.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumTabTest {

    /** The MediaStore, which Robolectric lacks: one table of the columns the album reads, for all media uris. */
    class MediaStoreProvider : ContentProvider() {
        private lateinit var db: SQLiteDatabase
        override fun onCreate(): Boolean {
            db = SQLiteDatabase.create(null)
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, media_type INTEGER, " +
                "date_modified INTEGER, mime_type TEXT, duration INTEGER, _size INTEGER, width INTEGER, height INTEGER, " +
                "orientation INTEGER, is_pending INTEGER DEFAULT 0)")
            return true
        }
        private fun where(uri: Uri, sel: String?) =
            if (uri.lastPathSegment!!.all { it.isDigit() }) "_id=${uri.lastPathSegment}" else sel
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val v = ContentValues(values)
            if (!v.containsKey("media_type")) v.put("media_type", if ("/video/" in uri.path!!) 3 else 1)
            return ContentUris.withAppendedId(uri, db.insert("files", null, v))
        }
        override fun query(uri: Uri, p: Array<String>?, sel: String?, args: Array<String>?, order: String?): Cursor =
            db.query("files", p, where(uri, sel), args, null, null, order)
        override fun update(uri: Uri, v: ContentValues?, sel: String?, args: Array<String>?) =
            db.update("files", v, where(uri, sel), args)
        override fun delete(uri: Uri, sel: String?, args: Array<String>?) = db.delete("files", where(uri, sel), args)
        override fun getType(uri: Uri) = "image/jpeg"
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            query(uri, arrayOf("_data"), null, null, null).use { it.moveToFirst(); ParcelFileDescriptor.open(File(it.getString(0)), ParcelFileDescriptor.parseMode(mode)) }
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
        repeat(200) {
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
    }

    @After
    fun guideAgain() = CameraConfig.setCameraPermission(CameraPermission.CameraPermission)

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
}
