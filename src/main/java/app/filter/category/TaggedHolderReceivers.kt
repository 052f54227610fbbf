package app.filter.category

import androidx.activity.e_2
import app.camera.account.RedemptionView
import com.brabemex.lib_base.view.scaleview.HorizontalScaleScrollView2
import com.valmevik.camera.edit.activity.PhotoCropActivity
import com.valmevik.camera.edit.view.AdjustIconListAndSeekBarRecyclerView
import com.valmevik.camera.edit.view.crop.CropView
import com.valmevik.camera.edit.view.crop.GestureCropImageView
import com.valmevik.camera.setting.CameraRedemptionActivity
import com.valmevik.camera.setting.view.CameraRedemptionCodeView

// The names TaggedHolder's app roles read their receivers under.

/** Kind 14: the scale reacts to scroll changes only while a scroll runs (the vertical scale's check). */
val HorizontalScaleScrollView2.isScaleEnabled: Boolean
    get() = scrolling

/** Kind 14: the last scale value reported (= selectedIndex, as the vertical scale keeps it). */
var HorizontalScaleScrollView2.seekBarMidValue: Int
    get() = selectedIndex
    set(value) {
        selectedIndex = value
    }

/** Kind 20: the page's view model. */
fun CameraRedemptionActivity.redemptionView(): RedemptionView? = viewModel

/** Kind 20: redeemCode under the name the login-dismiss role calls. */
fun CameraRedemptionCodeView.bind(viewModel: RedemptionView, component: e_2) = redeemCode(viewModel, component)

/** The crop activity's transform callbacks hand the image state on (as TransformListener 13 does). */
fun PhotoCropActivity.onTransformChanged() = onCropImageStateUpdate()

/** The adjust list's scroll lock (true = scrolling refused). */
val AdjustIconListAndSeekBarRecyclerView.isScrollEnabled: Boolean?
    get() = scrollEnabled

/** The crop view's image view. */
fun CropView.cropImageOf(): GestureCropImageView = cropImageView

/** The crop view's change listener, under the name notifyCropRectChanged calls. */
fun app.crop.CropRectListener.onCropChanged() = onCropRectUpdated()
