package loading

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.file.FileUtils
import app.imaging.ResultKind
import app.util6.AppUtils
import com.bumptech.glide.c_2
import com.valmevik.camera.edit.activity.TestBitmapIOActivity
import imagefile.ImageFileManager
import java.io.File
import view.bitmap.ImageViewUtils

/**
 * Load-finished callback; [id] 9 is the bitmap IO test screen: the unedited source of
 * [primary] (the ImageFileManager) is decoded and written as raw ARGB rows to a temp file, which
 * [secondary] (the TestBitmapIOActivity) then reads regions from.
 */
class ReadComplete(val id: Int, val primary: Any?, val secondary: Any?) : ImageFileManager.Callback {

    override fun onParseFileEnd() {
        val manager = primary as ImageFileManager
        val info = manager.imageMap[ResultKind.NoEffectSource]
        val bitmap: Bitmap? = info?.let { BitmapFactory.decodeFile(it.file.absolutePath) }
        val activity = secondary as TestBitmapIOActivity
        c_2.a_4.C(4, "${activity.tag} - onParseFileEnd, bitmap: ${bitmap?.let { AppUtils.sizeOf(it) }}")
        if (bitmap != null) {
            activity.currentSize = AppUtils.sizeOf(bitmap)
            val file = File(FileUtils.getDirectoryPath("temp") + File.separator + System.currentTimeMillis() + ".bitmap")
            activity.imageFile = file
            ImageViewUtils.writeBitmapToFiles(bitmap, arrayListOf(file))
            bitmap.recycle()
        }
    }
}
