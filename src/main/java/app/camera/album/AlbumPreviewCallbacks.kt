/*
 * Gallery callbacks for the photo list, plus an encoder callback. The single constructor argument
 * is cast to CameraOneAlbumFragment by the gallery methods and to VideoWriter by onEncodeEnd. A
 * cast that does not match the argument throws ClassCastException. Item clicks start a drag
 * selection at the tapped position, selection counts and dismissals go to the view model, and
 * binding an image opens the popup preview over the photo list.
 */
package app.camera.album

import android.view.View
import android.widget.ImageView
import app.album.GalleryCallback
import camera.CameraTaskRunner
import app.encoder.EncoderCallback
import app.encoder.VideoWriter
import app.preview.PopupPreviewManager
import app.selection.DragSelectState
import app.util6.AppUtils
import app.util4.CommonUtils as HandlerUtils
import com.bumptech.glide.c_2
import app.exif.MediaItem

/*相册条目回调；持有 VideoWriter 时作为音频编码结束回调*/
internal class AlbumPreviewCallbacks(private val albumFragment: Any) : GalleryCallback,
    EncoderCallback {
    /**
     * Every bound is set to the tapped position, so the drag selection starts as a one-item range.
     */
    override fun onItemClick(position: Int, view: View) {
        (albumFragment as CameraOneAlbumFragment).selectModeListener?.apply {
            isEnabled = true
            selectionState = DragSelectState.Selection //进入状态
            firstPosition = position
            lastPosition = position
            oldStart = position
            oldEnd = position
        }
    }

    override fun onIndexSelected(index: Int) {
        (albumFragment as CameraOneAlbumFragment).viewModel.countEvent.value = index
    }

    override fun onRefresh() {
        HandlerUtils.mainHandler.postDelayed(CameraTaskRunner(7), 1000L)
    }

    /**
     * Reports select mode, not whether anything is loading.
     */
    override fun isLoading() = (albumFragment as CameraOneAlbumFragment).selectMode

    override fun bindImage(
        target: ImageView,
        position: Int,
        mediaItem: MediaItem,
        durationMs: Int,
    ) {
        val folder = (albumFragment as CameraOneAlbumFragment)
        c_2.b()
        c_2.a_4.C(
            4,
            "CameraOneAlbumFragment - showPhotoPreviewView, 显示预览界面 list.count: ${folder.photoList.size} position: $position"
        )

        // Only the MediaItem entries of photoList are passed, copied into a new ArrayList.
        PopupPreviewManager.showPreview(
            folder.requireActivity(), folder.requireContext(), target, position, 0,
            ArrayList(folder.photoList.filterIsInstance<MediaItem>()),
            ThumbnailLookup(durationMs, folder, 1)
        )
    }

    /**
     * Dismissing the preview re-enters select mode with a count of 0.
     */
    override fun onDismiss() {
        (albumFragment as CameraOneAlbumFragment).viewModel.changeSelectModeEvent.value =
            Pair(true, 0)
    }

    override fun onEncodeEnd() {
        (albumFragment as VideoWriter).apply {
            // The audio codec is stopped, released and cleared, and its track index is reset, so
            // it is not used again.
            audioCodec?.stop()
            audioCodec?.release()
            audioCodec = null
            AppUtils.log("VideoWriter", "onEncodeEnd, audioCodec 置为 null")
            audioTrack = -1
            // If videoCodec is still set, the muxer is left running here.
            if (videoCodec == null) {
                VideoWriter.stopMuxer(this) // 两个都停止了，muxer 才会停止
                AppUtils.logEvent("VideoWriter", "onAudioEncodeEnd, muxer 停止")
            }
        }

    }

}
