/*
 * Routes a click to one of many camera, album, edit and settings actions, chosen by the caseId
 * fixed at construction. The untyped target is cast in each branch to the type that branch
 * expects, so the caller must pair caseId and target correctly or the click throws
 * ClassCastException. Many branches do not act directly but post on a named LiveEventBus channel,
 * often sending the view's visible rectangle so a subscriber knows where the control is drawn.
 * Other branches call a static handler on the view's class, flip shared time-lapse state, or start
 * or finish activities.
 */
package app.camera.ui

import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.activity.e_2
import androidx.fragment.app.FragmentActivity
import app.camera.album.AlbumFolderFragment
import app.camera.album.CameraAlbumFragment2
import app.camera3.LoginDialog
import app.guide.GuideVideoLauncher
import app.filter.category.TaggedHolder as LoginActions
import app.preview.ScaledImageItem
import app.preview.VideoItem
import prefs.CameraPrefs as PreferenceStore
import app.ui.base.BaseTitleActivity
import app.util4.AppUtil
import app.util4.ClickType
import app.viewutil.ViewUtils
import camera.CameraController2
import camera.TimeLapseState
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.google.android.material.tabs.b_2
import com.google.android.material.tabs.a
import com.jeremyliao.liveeventbus.LiveEventBus
import com.paypal.pyplcheckout.common.extensions.getActivity
import com.valmevik.camera.camera.view.CameraOpenAlbumButton
import com.valmevik.camera.camera.view.CameraScreenBrightnessView
import com.valmevik.camera.camera.view.CameraSignatureButton
import com.valmevik.camera.camera.view.CameraStartGuideButton
import com.valmevik.camera.camera.view.CameraSwitchBackFrontButton
import com.valmevik.camera.camera.view.CameraThumbnailContainerView
import com.valmevik.camera.camera.view.CameraTimerView
import com.valmevik.camera.camera.view.CameraVideoFpsButton
import com.valmevik.camera.camera.view.CameraVideoResolutionButton
import com.valmevik.camera.camera.view.DebugButton
import com.valmevik.camera.camera.view.TimeLapseBulbView
import com.valmevik.camera.camera.view.paramadjust.CameraWheelView
import com.valmevik.camera.common.views.BottomSheetMenuView
import com.valmevik.camera.edit.activity.PhotoEditModelNameActivity
import com.valmevik.camera.edit.view.PhotoEditAddFrameView
import com.valmevik.camera.edit.view.PhotoEditFrameSelectView
import com.valmevik.camera.launch.CameraActivity
import com.valmevik.camera.setting.CameraQuickStarActivity
import com.valmevik.camera.setting.CameraRedemptionActivity

/**
 * Any caseId without its own branch, including 12, 21 to 25 and negative values, falls to the last
 * branch, which needs target to be an AlbumFolderFragment.
 */
class ClickDispatcher(
    val caseId: Int,
    val target: Any,
) : View.OnClickListener {

    /**
     * Only cases 3 and 20 read view, and both dereference it with !!, so a null view throws there;
     * every other case ignores it.
     */
    override fun onClick(view: View?) {
        when (caseId) {
            0 -> {
                val button = target as CameraOpenAlbumButton
                val message = t6_2.i(
                    button.logTag, "tag",
                    " - onClick, \u7528\u6237\u70b9\u51fb\u3010\u6253\u5f00\u76f8\u518c\u3011\u6309\u94ae"
                )
                c_2.a_4.C(4, message)
                // No haptic feedback while the camera is busy
                val controller = CameraController2.instance
                // The tick plays when there is no controller instance or when it is not recording.
                if (controller == null || !controller.isRecording()) {
                    AppUtil.performHapticFeedback(button, ClickType.tick)
                }
                // False is posted on the popup channel whether or not the haptic tick played.
                LiveEventBus.get<Boolean>("Camera_Show_Camera_Pop").post(false)
            }
            1 -> CameraScreenBrightnessView.toggleBrightness(target as CameraScreenBrightnessView)
            2 -> {
                // getGlobalVisibleRect fills the empty Rect with the button's visible bounds in
                // window coordinates, and that rect is what the signature menu subscriber
                // receives.
                val rect = Rect()
                (target as CameraSignatureButton).getGlobalVisibleRect(rect)
                LiveEventBus.get<Rect>("Camera_ShowMenu_Signature").post(rect)
            }
            3 -> {
                // Opens the guide and stops highlighting the button
                val activity = view!!.getActivity() as? FragmentActivity
                // If the view's context does not resolve to a FragmentActivity, nothing happens:
                // no guide opens, the preference keeps its value and the tint stays.
                if (activity != null) {
                    GuideVideoLauncher.show(activity)
                    // This runs only after the guide was launched, so the tips flag is cleared
                    // only when the guide actually opened.
                    PreferenceStore.putBoolean("key_best_guide_tips", false)
                    (target as BaseImageView).imageTintList = null
                }
            }
            4 -> CameraSwitchBackFrontButton.switchFrontBackCamera(target as CameraSwitchBackFrontButton)
            5 -> CameraThumbnailContainerView.onThumbClick(target as CameraThumbnailContainerView)
            6 -> {
                val timerView = target as CameraTimerView
                val rect = Rect()
                // Same pattern as case 2: the timer view's visible bounds are sent on the timer
                // menu channel.
                timerView.getGlobalVisibleRect(rect)
                LiveEventBus.get<Rect>("Camera_ShowMenu_Timer").post(rect)
            }
            // Cases 7 to 9 get the rectangle from ViewUtils.globalVisibleRect instead of filling a
            // local Rect.
            7 -> LiveEventBus.get<Any>("Camera_ShowMenu_VideoFPS")
                .post(ViewUtils.globalVisibleRect(target as CameraVideoFpsButton))
            8 -> LiveEventBus.get<Any>("Camera_ShowMenu_VideoResolution")
                .post(ViewUtils.globalVisibleRect(target as CameraVideoResolutionButton))
            9 -> LiveEventBus.get<Any>("Debug_OnCameraDebugButtonClicked")
                .post(ViewUtils.globalVisibleRect(target as DebugButton))
            10 -> {
                // The flag is flipped before posting, and the event carries null, so subscribers
                // must read TimeLapseState.previewOpen to learn the new value; the bulb then
                // redraws from it.
                TimeLapseState.previewOpen = !TimeLapseState.previewOpen
                LiveEventBus.get<Any?>("Camera_TimeLapse_PreviewOpenStateChanged").post(null)
                (target as TimeLapseBulbView).refreshState()
            }
            11 -> CameraWheelView.onWheelClick(target as CameraWheelView)
            13 -> (target as CameraActivity).handleClick()
            // INVISIBLE hides the menu but keeps its layout space, unlike GONE.
            14 -> (target as BottomSheetMenuView).visibility = View.INVISIBLE
            // The item's own listener gets a null view; if no listener is set, the click does
            // nothing.
            15 -> (target as ScaledImageItem).onClickListener?.onClick(null)
            16 -> (target as VideoItem).onItemClicked()
            17 -> (target as CameraQuickStarActivity).finish()
            18 -> {
                val activity = target as CameraRedemptionActivity
                // Redeeming needs both loginData and loginToken; if either is null the login
                // dialog is shown instead.
                if (AppUtil.loginData != null && AppUtil.loginToken != null) {
                    activity.codeView.redeem(activity.viewModel, e_2(21, activity))
                } else {
                    // Not logged in: ask for login first
                    val dialog = LoginDialog(activity, LoginActions(20, activity))
                    // The dialog is stored on the activity before it is shown, so the activity
                    // holds a reference to the open dialog.
                    activity.loginDialog = dialog
                    dialog.show()
                }
            }
            19 -> PhotoEditAddFrameView.onAddClick(target as PhotoEditAddFrameView)
            20 -> {
                // The context of the clicked view both builds the intent and starts the activity;
                // the frame view's exifModelName travels as the EXTRA_EXIF_MODEL_NAME extra.
                val context = view!!.context
                val exifModelName = (target as PhotoEditFrameSelectView).exifModelName
                val intent = Intent(context, PhotoEditModelNameActivity::class.java)
                intent.putExtra("EXTRA_EXIF_MODEL_NAME", exifModelName)
                view.context.startActivity(intent)
            }
            26 -> (target as BaseTitleActivity<*>).finish()
            27 -> (target as b_2).a()
            28 -> {
                val fragment = target as CameraAlbumFragment2
                // The event carries the negated current mode and 0, so with isEditMode false the
                // value becomes Pair(true, 0).
                fragment.viewModel.editModeEvent.value = Pair(!fragment.viewModel.isEditMode, 0)
            }
            else -> (target as AlbumFolderFragment).viewModel.openEvent.value = true
        }
    }
}
