/*
 * Once the media scanner finishes a file, this posts an immediate album refresh on the event bus
 * and, two seconds later, the photo id as a saved-to-album event; path and uri are only logged.
 */
package camera

import android.media.MediaScannerConnection
import android.net.Uri
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus

class MediaScanListener(
    private val photoId: Long,
    private val controller: CameraController2
) : MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String?, uri: Uri?) {
        // 通知相册改变了
        // 把新的图片添加到相册，这里延迟 2s
        LiveEventBus.get<Any?>("REFRESH_ALBUM").post(true)
        LiveEventBus.get<Any?>("ImageSaveToSystemAlbumSuccess").postDelay(photoId, 2_000)
        val msg = "toggleRecordVideo 扫描完毕 path: $path uri：$uri，已发送 REFRESH_ALBUM 事件"
        c_2.b()
        c_2.a_4.C(4, "CameraController2 - $msg")
    }
}
