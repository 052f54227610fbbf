/*
 * When the media scanner finishes, posts true on REFRESH_ALBUM and then posts saveTime on
 * ImageSaveToSystemAlbumSuccess after a 500 ms delay.
 */
package app.image

import android.media.MediaScannerConnection
import android.net.Uri
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus

class MediaScanListener(val saveTime: Long) :
    MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String?, uri: Uri?) {
        val msg = "scanAndNotify 扫描完毕 path: $path uri：$uri"
        c_2.b()
        c_2.a_4.C(4, "MediaSaveHelper - $msg")

        LiveEventBus.get<Any?>("REFRESH_ALBUM").post(true)// 相册刷新
        LiveEventBus.get<Any?>("ImageSaveToSystemAlbumSuccess")
            .postDelay(saveTime, 500)// 保存到相册成功
    }
}
