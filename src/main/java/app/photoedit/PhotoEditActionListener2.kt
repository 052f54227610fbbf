/*
 * Routes photo-edit UI callbacks to a PhotoEditActivity. Tab selections switch the activity's edit
 * mode. Rotation, zoom, translate and flip events pass a message to c_2.a_4.C and then call
 * PhotoEditActivity.handleCropImageState. Flip first writes both flip flags into the crop-rotate
 * part of the current adjust info. onReset and onResult post runnables to activity.root2, so that
 * work runs later on that view's message queue.
 */
package app.photoedit

import app.camera.ui.TaskRunnable
import app.crop2.CropController
import app.frame.AdjustInfo
import app.imaging.EffectListener
import app.photoedit.ui.PhotoEditActionListener
import app.photoedit.ui.PhotoEditTabListener
import com.bumptech.glide.c_2
import com.valmevik.camera.edit.activity.PhotoEditActivity

class PhotoEditActionListener2(
  val activity: PhotoEditActivity,
) : PhotoEditActionListener, PhotoEditTabListener, CropController, EffectListener {
  override fun onAddFrameSelected() {
    activity.setEditModeAndRefresh(EditMode.AddFrame)
  }

  override fun onAdjustSelected() {
    activity.setEditModeAndRefresh(EditMode.Adjust)
  }

  override fun onFilterSelected() {
    activity.setEditModeAndRefresh(EditMode.Filter)
  }

  override fun onCropSelected() {
    activity.setEditModeAndRefresh(EditMode.Crop)
  }

  /**
   * The degree value goes only into the message; handleCropImageState receives just the activity
   * and a label.
   */
  override fun setRotation(degree: Float) {
    val msg = "TransformImage onScale $degree"
    c_2.a_4.C(3, "${PhotoEditActivity.TAG} - $msg")
    PhotoEditActivity.handleCropImageState(activity, "TransformImage onScale")
  }

  override fun setFlip(
    hasHorizontalFlip: Boolean,
    hasVerticalFlip: Boolean,
  ) {
    val msg = "TransformImage onFlip hasHorizontalFlip $hasHorizontalFlip hasVerticalFlip $hasVerticalFlip"
    c_2.a_4.C(3, "${PhotoEditActivity.TAG} - $msg")
    // Both flags are set before the crop state is handled, and each is overwritten rather than
    // toggled; for example, (true, false) clears any earlier vertical flip.
    activity.filterManager.getAdjustInfo().getCropRotate().hasHorizontalFlip = hasHorizontalFlip
    activity.filterManager.getAdjustInfo().getCropRotate().hasVerticalFlip = hasVerticalFlip

    PhotoEditActivity.handleCropImageState(activity, "TransformImage onFlip")
  }

  override fun onReset() {
    // Log how long parsing the file took
    val msg = "onParseFileEnd 耗时: " + (System.currentTimeMillis() - activity.parseFileStartTime)
    c_2.a_4.C(4, "${PhotoEditActivity.TAG} - $msg")
    // Posted rather than run inline, so the runnable runs on root2's queue after this callback
    // returns.
    activity.root2.post(PhotoEditRunnable(activity, 23))
  }

  /**
   * As in setRotation, zoom appears only in the message.
   */
  override fun setZoom(zoom: Float) {
    val msg = "TransformImage onRotate $zoom"
    c_2.a_4.C(3, "${PhotoEditActivity.TAG} - $msg")
    PhotoEditActivity.handleCropImageState(activity, "TransformImage onRotate")
  }

  override fun reset() {
    c_2.a_4.C(3, "${PhotoEditActivity.TAG} - TransformImage onLoadComplete ")
  }

  override fun onResult(info: AdjustInfo) {
    // The AdjustInfo goes into a TaskRunnable with code 14 and is posted to root2, so it is
    // applied after this callback returns.
    activity.root2.post(TaskRunnable(
            14,
            activity,
            info
    ))
  }

  override fun translate(
    deltaX: Float,
    deltaY: Float,
  ) {
    val msg = "TransformImage onTranslate deltaX $deltaX deltaY $deltaY"
    c_2.a_4.C(3, "${PhotoEditActivity.TAG} - $msg")
    PhotoEditActivity.handleCropImageState(activity, "TransformImage onTranslate")
  }
}
