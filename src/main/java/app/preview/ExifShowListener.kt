/*
 * Completion listener for the EXIF view's show animation. When the animation ends, it logs the
 * elapsed time since start, posts true to the selected LiveData and returns both the scale view
 * and the EXIF view to no layer. Which constructor built it sets type, and type only picks the log
 * tag.
 */
package app.preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.bumptech.glide.c_2
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/**
 * EXIF信息视图的显示动画监听器，动画结束后记录耗时、恢复图层类型并更新选中状态。
 */
class ExifShowListener : AnimatorListenerAdapter {

  private val itemView: ScaledImageItem
  private val skiv: SubsamplingScaleImageView
  private val start: Long
  private var type = 0

  constructor(itemView: ScaledImageItem, start: Long, skiv: SubsamplingScaleImageView) : super() {
    this.itemView = itemView
    this.skiv = skiv
    this.start = start
  }

  /**
   * Same fields as the first constructor in a different parameter order; this order is what marks
   * type 1.
   */
  constructor(start: Long, skiv: SubsamplingScaleImageView, itemView: ScaledImageItem) : super() {
    this.itemView = itemView
    this.skiv = skiv
    this.start = start
    this.type = 1
  }

  /**
   * Type 0 logs under the item's logTag and any other type logs under a fixed VideoItem tag; every
   * other step is the same.
   */
  override fun onAnimationEnd(animation: Animator) {
    when (type) {
      0 -> {
        val tag = itemView.logTag
        val msg = "placeExifView to show cost ${System.currentTimeMillis() - start}"
        c_2.a_4.C(4, "$tag - $msg")
        PreviewItem.selectedLiveData.postValue(true)
        skiv.setLayerType(View.LAYER_TYPE_NONE, null)
        itemView.exifView.setLayerType(View.LAYER_TYPE_NONE, null)
      }
      else -> {
        val msg = "placeExifView to show cost ${System.currentTimeMillis() - start}"
        c_2.a_4.C(4, "VideoItem - $msg")
        PreviewItem.selectedLiveData.postValue(true)
        skiv.setLayerType(View.LAYER_TYPE_NONE, null)
        itemView.exifView.setLayerType(View.LAYER_TYPE_NONE, null)
      }
    }
  }
}
