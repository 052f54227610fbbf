/*
 * Click handler for the popup preview. The step fixed at construction picks what a click does, and
 * each click works on the pager's current position and url list as read at that moment. Share,
 * delete, remove and restore act on a single item, and they do so only when that position is
 * inside the list. Steps 2 and 4 both dismiss the view, steps 5 and 6 do the same thing, and so do
 * steps 7 and 8.
 */
package app.preview

import android.content.Intent
import android.view.View
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import app.camera.filter2.ActionDispatcher
import app.callback.PreviewCallback
import app.camera.delegate.CameraDelegate
import app.filter2.AlbumDialogs
import app.photoedit.EditMode
import com.bumptech.glide.c_2
import com.valmevik.camera.preview.PopPreViewView
import java.io.File

/**
 * 预览弹窗视图的点击监听器，按索引分发不同的功能动作。
 * 0: 打开滤镜编辑；1: 切换控件显隐；2、4: 关闭弹窗视图；
 * 3: 分享给其他应用；5-6: 通知当前页面可见；
 * 7-8: 当前页面是视频时切换播放；9-10: 删除对话框；11: 移出相册对话框；其他: 恢复对话框。
 */
class PreviewClickListener(
        private val preViewView: PopPreViewView,
        private val step: Int
) : View.OnClickListener {

  override fun onClick(view: View?) {
    val position = preViewView.currentPosition
    val urls = preViewView.urls
    when (step) {
      0 -> preViewView.launchEditor(EditMode.Filter)
      // The controls are toggled only when neither the hide animator nor the show animator has
      // started, so a click during a fade is ignored.
      1 -> if ((preViewView.hideAnimator == null || !preViewView.hideAnimator!!.isStarted) && (preViewView.showAnimator == null || !preViewView.showAnimator!!.isStarted)) {
        if (preViewView.immersive) {
          preViewView.fadeOutControls()
        } else {
          preViewView.fadeInControls(0)
        }
      }
      2 -> preViewView.dismiss()
      3 -> {
        if (position < (urls?.size ?: 0)) {
          // An item is taken only when position is below the list size.
          if (urls == null || urls.size != 0) {
            val mediaItem = urls?.get(position)!!
            val context = preViewView.context
            val path = mediaItem.path
            val file = File(path)
            val ext = path.substringAfterLast('.', "")
            val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
            val mimeType = if (type != null) type else "image/*"
            // The file is shared as a content uri with a read grant, so the receiving app can open
            // it without file access.
            val uri = FileProvider.getUriForFile(context, "com.brabemex.valmevik.provider", file)
            val shareIntent = Intent().apply {
              action = Intent.ACTION_SEND
              putExtra(Intent.EXTRA_STREAM, uri)
              setType(mimeType)
              addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(Intent.createChooser(shareIntent, null))
          }
        }
      }
      4 -> preViewView.dismiss()
      5 -> {
        preViewView.pagerAdapter?.primaryItem?.onVisible()
      }
      6 -> {
        preViewView.pagerAdapter?.primaryItem?.onVisible()
      }
      7 -> {
        // Playback is toggled only for an in-range position whose primary page is a VideoItem.
        if (position >= 0 && position < (urls?.size ?: 0)) {
          c_2.a_4.C(6, "NOTAG - EOF : asdasdadasd  : $position")
          (preViewView.pager?.adapter as PreviewPagerAdapter).primaryItem?.let { if (it is VideoItem) it.togglePlayback() }
        }
      }
      8 -> if (position >= 0 && position < (urls?.size ?: 0)) {
        c_2.a_4.C(6, "NOTAG - EOF : asdasdadasd  : $position")
        (preViewView.pager?.adapter as PreviewPagerAdapter).primaryItem?.let { if (it is VideoItem) it.togglePlayback() }
      }
      9 -> {
        if (position < (urls?.size ?: 0)) {
          if (urls == null || urls.size != 0) {
            val mediaItem = urls?.get(position)!!
            // Steps 9 and 10 show the same delete dialog and differ only in the callback object
            // they pass.
            AlbumDialogs.showDeleteDialog(arrayListOf(mediaItem), preViewView.activity, CameraDelegate(20, preViewView))
          }
        }
      }
      10 -> {
        if (position < (urls?.size ?: 0)) {
          if (urls == null || urls.size != 0) {
            val mediaItem = urls?.get(position)!!
            AlbumDialogs.showDeleteDialog(arrayListOf(mediaItem), preViewView.activity, ActionDispatcher(15, preViewView))
          }
        }
      }
      11 -> {
        if (position < (urls?.size ?: 0)) {
          if (urls == null || urls.size != 0) {
            val mediaItem = urls?.get(position)!!
            AlbumDialogs.showRemoveFromAlbumDialog(arrayListOf(mediaItem), preViewView.activity, PreviewCallback(18, preViewView))
          }
        }
      }
      else -> {
        if (position < (urls?.size ?: 0)) {
          if (urls == null || urls.size != 0) {
            val mediaItem = urls?.get(position)!!
            // Any step not listed above shows the restore dialog.
            AlbumDialogs.showRestoreDialog(arrayListOf(mediaItem), preViewView.activity, FocusTask(preViewView))
          }
        }
      }
    }
  }
}
