package app.camera.filter2

import android.os.Build
import android.view.View
import app.base.ViewModelLauncher
import app.callback.ListCallback
import app.camera.account.CameraUserViewModel
import app.camera.layout2.handleResponse
import app.camera.layout2.ignoreResponseTask
import app.camera.layout2.logoutTask
import app.frame.FrameSpec
import app.photoedit.ui.AdjustListener
import app.preview.CloseAction
import app.preview.PreviewController
import app.preview.PreviewDeleteAction
import app.util4.AppUtil
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.CropHorizontalScrollView
import com.valmevik.camera.edit.view.ai.PhotoEditAISubControlPanelView
import com.valmevik.camera.network.DataRepository
import com.valmevik.camera.preview.PopPreViewView
import com.valmevik.camera.setting.CameraUserActivity
import payment.PayPalViewModel
import photoeditui.AspectRatioListener
import scroll.ScrollListener
import ui.dialog.DialogClickListener
import ui.dialog.StyledDialog

/**
 * Merged dispatcher: one class plays several callback roles, chosen by kind, each acting on
 * target (callers build it as ActionDispatcher(kind, target) and read target back). Its type is
 * also the kernel handed to ui.refresh.RefreshComponent.onInitialized.
 */
class ActionDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) :
    fh.f_2, AspectRatioListener, ScrollListener, AdjustListener, DialogClickListener, ListCallback {
    /**
     * Kind 0 as a popup's life callback (the filter introduction popup, VerticalFilterAdapter):
     * once the popup is dismissed, the action it was opened with runs (target, a () -> Unit or null).
     */
    @Suppress("UNCHECKED_CAST")
    override fun onDismiss() {
        when (kind) {
            0 -> (target as (() -> Unit)?)?.invoke()
        }
    }

    /** Kind 20: the crop ruler's scroll view reports each new offset to its ruler. */
    override fun onScrolled(scrollX: Int) {
        when (kind) {
            20 -> (target as CropHorizontalScrollView).onRulerScrolled(scrollX)
        }
    }

    /** Kind 23: a face-beauty slider or icon of the AI panel changed. */
    override fun applyAdjustValue(spec: FrameSpec) {
        when (kind) {
            23 -> (target as PhotoEditAISubControlPanelView).onAdjustValueChanged(spec)
        }
    }

    /**
     * Kind 18: the account screen's sign-out dialog; its confirm logs the user out on the server.
     * Kind 12: "Done" on the PayPal payment-succeeded dialog (the dialog itself is dismissed by its
     * click binding): the user is reloaded so the purchase shows, as the Google path does after a
     * restore (DismissPayDialog).
     */
    override fun onClick(view: View?, dialog: StyledDialog) {
        when (kind) {
            12 -> (target as PayPalViewModel).refreshLogin(true)
            18 -> if (view != null && view.id == R.id.tv_confirm) {
                val viewModel = (target as CameraUserActivity).viewModel as CameraUserViewModel
                ViewModelLauncher.launch(viewModel) {
                    handleResponse(DataRepository.logOut("", AppUtil.emptySuffix), logoutTask, ignoreResponseTask)(this)
                }
            }
        }
    }

    /**
     * Kind 15: the popup preview's delete confirm: the shown item leaves the viewer and the album
     * reloads (PreviewDeleteAction mode 0). Kind 16: the full-screen preview's delete confirm: the
     * item leaves the pager and the activity closes after the last one (CloseAction mode 1). From
     * Android 11 on either waits until the system's delete request is answered, as CameraDelegate's
     * deleteSelected and HostProxy's remove-from-album role do.
     */
    override fun onDelete(deleteList: ArrayList<*>) {
        when (kind) {
            15 -> {
                val owner = target as PopPreViewView
                val deleteAction = PreviewDeleteAction(owner, 0)
                owner.pendingDeleteAction = deleteAction
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    deleteAction.invoke()
                    owner.pendingDeleteAction = null
                }
            }
            16 -> {
                val owner = target as PreviewController
                val action = CloseAction(owner, 1)
                owner.callback = { action.invoke() }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    owner.callback?.invoke()
                    owner.callback = null
                }
            }
        }
    }
}

/*
 * Kind 9: the crop screen's ratio strip listener (AspectRatioSelectView reads its target, the
 * PhotoCropActivity, back).
 */
