/*
 * Completion listener for the EXIF view's hide animation. It posts false to the selected LiveData,
 * makes the EXIF view invisible and returns both views to no layer.
 */
package app.preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/**
 * EXIF信息视图的隐藏动画监听器，动画结束后隐藏视图、恢复图层类型并更新选中状态。
 */
class HideAnimationListener(private val itemView: ScaledImageItem, private val skiv: SubsamplingScaleImageView, private val type: Int) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animation: Animator) {
    // Either value of type runs the same steps.
    when (type) {
      0 -> {
        PreviewItem.selectedLiveData.postValue(false)
        itemView.exifView.visibility = View.INVISIBLE
        skiv.setLayerType(View.LAYER_TYPE_NONE, null)
        itemView.exifView.setLayerType(View.LAYER_TYPE_NONE, null)
      }
      else -> {
        PreviewItem.selectedLiveData.postValue(false)
        itemView.exifView.visibility = View.INVISIBLE
        skiv.setLayerType(View.LAYER_TYPE_NONE, null)
        itemView.exifView.setLayerType(View.LAYER_TYPE_NONE, null)
      }
    }
  }
}
