/*
 * Shows the thumbnail of the last capture with a loading spinner, and turns a tap on it into a
 * ThumbImageClick event only once the image counts as saved. bindThumb stores the id, bitmap and
 * exif on the inner CameraThumbnailView, and those stored values decide whether the item is saved.
 * A tap on an unsaved item sets awaitingSave and posts a runnable instead. When
 * ImageSaveToSystemAlbumSuccess arrives with the matching id, the exif is marked saved, the
 * spinner is stopped and the deferred click event is posted. dismiss and reset clear the loading
 * flag and stop the spinner.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import binding.ViewBinder
import app.camera.ui.CameraUiMarker
import app.camera.ui.ClickDispatcher
import app.camera.ui.ThumbnailRunnable
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import camera.ui.asLiveRoomContext
import app.platform.MultiTypeDispatcher
import app.exif.CameraExif
import ui.spinner.SpinnerDrawable
import kotlin.Pair as Pair2
import app.util4.AppUtil
import app.camera.login.CameraViewModel

class CameraThumbnailContainerView
@JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private val TAG = "CameraThumbnailContainerView"

  private val thumbView: CameraThumbnailView by ViewBinder.bindView(R.id.camera_thumb_view, this)

  private val thumbViewImage: BaseImageView by ViewBinder.bindView(R.id.thumb_view_2, this)

  private val ivLoading: ImageView by ViewBinder.bindView(R.id.progressBar, this)

  /** 加载框的 控制器 */
  private val loadingDrawable: SpinnerDrawable?

  /**
   * 表示正在等待加载保存, 结束之后跳转图片预览界面
   *
   * false 表示不需要等待
   */
  var awaitingSave = false

  /**
   * 缩略图已全部加载完成，无需显示加载动画时为 false
   */
  var loadingActive = false

  /**
   * 事件监听
   */
  var listener: CameraUiMarker? = null

  /** Whether the thumbnail is on screen (between [show] and [dismiss]). */
  var isShowing = false

  /** The preview's name for [bindThumb]. */
  fun setImage(thumbId: Long, bitmap: Bitmap?, cameraExif: CameraExif?) = bindThumb(thumbId, bitmap, cameraExif)

  /** Marks the thumbnail shown; the preview animates it in. */
  fun show() {
    isShowing = true
  }

  /**
   * Marks the thumbnail gone and stops its loading spinner; the image stays for the preview's
   * slide-out.
   */
  fun dismiss() {
    isShowing = false
    ivLoading.visibility = View.GONE
    loadingDrawable?.stop()
    loadingActive = false
  }

  fun getExif(): CameraExif? {
    return thumbView.cameraExif
  }

  fun isThumbSaved(): Boolean {
    // An id of -1 means there is no save to wait for; otherwise a missing exif counts as unsaved,
    // so the tap takes the loading path.
    return if (thumbView.id == -1L) {
      true
    } else {
      thumbView.cameraExif?.hasSave ?: false
    }
  }

  // Unlike dismiss, this also clears the image, and it leaves isShowing as it is.
  fun reset() {
    ivLoading.visibility = View.GONE
    loadingDrawable?.stop()
    loadingActive = false
    thumbViewImage.setImageBitmap(null)
  }

  fun getThumbViewImg(): BaseImageView {
    return thumbViewImage as BaseImageView
  }

  companion object {

    /** onThumbClick in the form that takes the view (ClickDispatcher case 5). */
    @JvmName("onThumbClickOf")
    fun onThumbClick(view: CameraThumbnailContainerView) = view.onThumbClick()

    @JvmStatic
    fun CameraThumbnailContainerView.onThumbClick() {
      AppUtil.logInfo(TAG, "onClick, 点击了 相机界面缩略图")

      if (isThumbSaved()) {
        // 图片已经保存的后，直接跳转到图片预览界面
        AppUtil.logInfo(TAG, "onClick, post ThumbImageClick 事件")

        // The id sent falls back to 0 when there is no exif.
        LiveEventBus.get<Any>("ThumbImageClick").post(Pair2(getThumbViewImg(), getExif()?.id ?: 0L))
        // The listener must be a MultiTypeDispatcher whose target is a CameraPreviewView, or the
        // casts throw.
        listener?.let {
          val dispatcher = it as MultiTypeDispatcher
          val previewView = dispatcher.target as CameraPreviewView
          previewView.run {
            // 操作之前，先关闭消失动画
            cameraContext.handler
              .removeCallbacks(dismissPreviewRunnable)
            // Rescheduling right after the removal leaves a single pending dismissal, due 2000 ms
            // after this tap.
            cameraContext.handler.postDelayed(
              dismissPreviewRunnable, 2 * 1000L
            )
          }
        }
      } else {
        AppUtil.logInfo(TAG, "onClick, 显示一个loading")

        // Remembered so that onImageSaved can post the click event once the matching save arrives.
        awaitingSave = true
        ivLoading.post(
          ThumbnailRunnable(this, 0)
        )
      }
    }

    @JvmStatic
    fun CameraThumbnailContainerView.showLoading() {
      ivLoading.visibility = View.VISIBLE
      loadingDrawable?.start()
    }

    @JvmStatic
    fun CameraThumbnailContainerView.hideLoading() {
      // INVISIBLE keeps the spinner's layout space, unlike the GONE used by dismiss, reset and
      // onImageSaved.
      ivLoading.visibility = View.INVISIBLE
    }

    /**
     * 图片已经保存到了系统相册
     * @param id 图片id
     */
    @JvmStatic
    fun CameraThumbnailContainerView.onImageSaved(id: Long?) {
      AppUtil.logInfo(TAG, "ImageSaveToSystemAlbumSuccess， 已经保存到系统相册，将 loadingview 隐藏")
      AppUtil.logInfo(TAG, "ImageSaveToSystemAlbumSuccess， id 对比：${thumbView.cameraExif?.id} <-> $id")
      // Only a save event for the bound item counts; events carrying other ids change nothing.
      if (thumbView.cameraExif?.id == id) {
        thumbView.cameraExif?.hasSave = true

        ivLoading.visibility = View.GONE
        loadingDrawable?.stop()

        // The click deferred by onThumbClick is posted here once, and clearing the flag keeps
        // later save events from posting it again.
        if (awaitingSave) {
          LiveEventBus.get<Any>("ThumbImageClick")
            .post(Pair2(getThumbViewImg(), id))
          awaitingSave = false
        }
      }
    }

    /**
     * 设置缩略图bitmap 到 BaseImageView
     */
    @JvmStatic
    fun CameraThumbnailContainerView.setThumbBitmap(bitmap: Bitmap?) {
      // Runs immediately, unlike the posted update in bindThumb, so it belongs on the UI thread.
      thumbViewImage.setImageBitmap(bitmap)
      thumbViewImage.scaleType = ImageView.ScaleType.CENTER_CROP
    }
  }

  init {
    val liveRoomContext = context.asLiveRoomContext()
    val cameraViewModel = liveRoomContext.viewModels[CameraViewModel::class.java]
    // Construction fails with an IllegalStateException, after an error log, when the context's
    // view models hold no CameraViewModel.
    if (cameraViewModel !is CameraViewModel) {
      val message = "getViewModel - " + CameraViewModel::class.java.name + " was not injected !"
      c_2.a_4.C(6, message)
      throw IllegalStateException(CameraViewModel::class.java.name + " was not injected !")
    }

    View.inflate(context, R.layout.camera_thumbnail_container_layout, this)

    // The spinner becomes ivLoading's drawable; showLoading starts it, and dismiss, reset and
    // onImageSaved stop it.
    loadingDrawable = SpinnerDrawable().also {
      ivLoading.setImageDrawable(it)
    }

    // 监听 图片已经保存到了系统相册的事件
    LiveEventBus.get<Any>(
      "ImageSaveToSystemAlbumSuccess"
    ).observe(
      liveRoomContext.lifecycleOwner,
      Observer<Any> {
        // A payload that is neither a Long nor null makes this cast throw.
        onImageSaved(it as Long?)
      }
    )

    // 点击了 缩略图 的展示动作
    setOnClickListener(ClickDispatcher(5, this))
  }

  fun bindThumb(
    thumbId: Long,
    bitmap: Bitmap?,
    cameraExif: CameraExif?
  ) {
    // These fields are set on the calling thread, while the image view is updated later in a post.
    thumbView.id = thumbId
    thumbView.bitmap = bitmap
    thumbView.cameraExif = cameraExif

    thumbViewImage.post {
      thumbViewImage.setImageBitmap(bitmap)
      thumbViewImage.scaleType = ImageView.ScaleType.CENTER_CROP
    }
  }

  /**
   * 设置加载动画，但是此时可能已经在子线程中
   */
  fun markLoading() {
    // postInvalidate and post may be called off the UI thread, but loadingActive is set at once on
    // the caller's thread.
    thumbView.postInvalidate()
    ivLoading.post(
      ThumbnailRunnable(
        this, 1
      )
    )
    loadingActive = true
  }
}
