/*
 * Starts PhotoEditActivity for a media item. The path, URI and edit mode go in a Param extra, and
 * the already decoded bitmap goes through the activity's static previewBitmap field.
 */
package app.preview

import android.content.Intent
import android.graphics.Bitmap
import app.exif.MediaItem
import app.photoedit.EditMode
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.preview.PopPreViewView
import kotlin.jvm.internal.Ref

/**
 * 打开照片编辑界面 Activity 的 task
 * */
class OpenEditActivityTask(
    private val item: MediaItem?,
    private val view: PopPreViewView,
    private val bitmapRef: Ref.ObjectRef<Bitmap>,
    private val tool: EditMode,
) {

    fun run() {
        val param = PhotoEditActivity.Param()
        param.editMode = tool
        param.path = item?.path ?: ""
        // With a null item, path falls back to an empty string, but item?.uri.toString() gives the
        // text "null".
        param.uri = item?.uri.toString()
        val context = view.context
        val startContext = view.context
        PhotoEditActivity.previewBitmap = bitmapRef.element
        val startIntent = Intent(startContext, PhotoEditActivity::class.java)
        startIntent.putExtra("param", param)
        context.startActivity(startIntent)
    }

}
