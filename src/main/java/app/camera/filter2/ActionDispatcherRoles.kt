package app.camera.filter2

import app.base.ViewModelLauncher
import app.camera.account.CameraUserViewModel
import app.camera.layout2.handleResponse
import app.camera.layout2.ignoreResponseTask
import app.camera.layout2.logoutTask
import app.frame.FrameSpec
import app.photoedit.ui.AdjustListener
import app.util4.AppUtil
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.CropHorizontalScrollView
import com.valmevik.camera.edit.view.ai.PhotoEditAISubControlPanelView
import com.valmevik.camera.network.DataRepository
import com.valmevik.camera.setting.CameraUserActivity
import scroll.ScrollListener
import ui.dialog.DialogClickListener

/*
 * ActionDispatcher roles whose owners still wait in src/pending, so the built ActionDispatcher
 * can't name them: ActionDispatcher(kind, owner) with these owner types builds the role here, and
 * the owner does the work (as the merged lambda did).
 */

/** Kind 20: the crop ruler's scroll view reports each new offset to its ruler. */
fun ActionDispatcher(kind: Int, owner: CropHorizontalScrollView): ScrollListener =
    ScrollListener { scrollX -> owner.onRulerScrolled(scrollX) }

/** Kind 23: a face-beauty slider or icon of the AI panel changed. */
fun ActionDispatcher(kind: Int, owner: PhotoEditAISubControlPanelView): AdjustListener =
    object : AdjustListener {
        override fun applyAdjustValue(spec: FrameSpec) = owner.onAdjustValueChanged(spec)
    }

/** Kind 18: the account screen's sign-out dialog; its confirm logs the user out on the server. */
fun ActionDispatcher(kind: Int, owner: CameraUserActivity): DialogClickListener =
    DialogClickListener { view, _ ->
        if (view != null && view.id == R.id.tv_confirm) {
            val viewModel = owner.viewModel as CameraUserViewModel
            ViewModelLauncher.launch(viewModel) {
                handleResponse(DataRepository.logOut("", AppUtil.emptySuffix), logoutTask, ignoreResponseTask)(this)
            }
        }
    }
