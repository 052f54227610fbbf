/*
 * Wraps another BitmapCallback. It logs the received preview frame, rotates it according to the
 * orientation state and forwards the result. When no bitmap arrived, null is passed on unchanged.
 */
package app.camera.ui

import android.graphics.Bitmap
import app.gl.filter.BitmapCallback
import app.util6.rotate270
import app.util6.rotate90
import app.text.StringUtils
import app.util4.AppUtil
import com.bumptech.glide.c_2
import com.valmevik.camera.camera.view.CameraPreviewView

/**
 * 取得预览最后一帧后按当前方向旋转，再交给下一个回调
 */
class PreviewFrameCallback (
    val previewView: CameraPreviewView,
    val callback: BitmapCallback
) :
    BitmapCallback {

    override fun onBitmapReady(bitmap: Bitmap?) {
        // 记录 fetchPreviewImage 获取到的 bitmap
        val tag = previewView.logTag
        val msg = "fetchPreviewImage 获取到了最后一帧画面 $bitmap"
        val line = StringUtils.concat(tag, " - ", msg)
        c_2.a_4.C(3, line)

        // 按方向状态决定画面旋转方式
        val rotation = when(AppUtil.userOrientationLock) {
            1 -> 0
            2 -> 1
            else -> AppUtil.physicalRotation
        }

        val newBitmap = bitmap?.run {
            when (rotation) {
                1 -> rotate270()
                3 -> rotate90()
                else -> this
            }
        }

        callback.onBitmapReady(newBitmap)
    }
}
