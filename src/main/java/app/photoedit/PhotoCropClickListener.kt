/*
 * Handles a crop page button: mode 0 closes the page, and any other mode decodes the source file,
 * crops it, saves a non-null result as PNG to the output path and sets RESULT_OK.
 */
package app.photoedit

import android.app.Activity
import android.graphics.BitmapFactory
import android.view.View
import app.image.MediaSaveHelper
import com.valmevik.camera.edit.activity.PhotoCropActivity

/**
 * PhotoCropActivity 响应按键函数：mode 为 0 时关闭页面，其它值裁剪图片并保存结果；
 */
class PhotoCropClickListener (
    private val activity: PhotoCropActivity,
    private val mode: Int,
):View.OnClickListener {

    override fun onClick(view:View) {
        if (mode == 0) {
            activity.finish()
            return
        }
        with (activity) {
            imageCropManager.cropBitmap(BitmapFactory.decodeFile(bitmapReader.file.absolutePath), false) { outputBitmap: android.graphics.Bitmap? ->
                if (outputBitmap != null) {
                    MediaSaveHelper.saveBitmapAsPng(outputBitmap, outputPath)
                    setResult(Activity.RESULT_OK)
                }
                // The page finishes even when the crop gives null, so the caller then gets no OK
                // result.
                finish()
            }
        }
    }
}
