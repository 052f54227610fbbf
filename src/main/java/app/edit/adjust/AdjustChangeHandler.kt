package app.edit.adjust

import android.view.View
import android.view.ViewGroup
import app.camera.delegate.PresetEditAction
import app.camera.delegate.SplitToneViewRemover
import app.curve.ChannelCurves
import app.curve.CurveAdjustListener
import app.frame.SplitToneData
import app.util4.AppUtil
import com.valmevik.camera.camera.view.pop.CameraPresetDetailEditView
import com.valmevik.camera.edit.view.curve.CurveAdjustView
import com.valmevik.camera.edit.view.splittone.SplitTonePageView
import toning.SplitToneListener

/**
 * Listener of an advanced page opened over the camera's preset detail editor (CameraDelegate
 * kind 1): kind 14 serves the split-tone page, any other kind the curve page. Changes go straight
 * into the edited preset and mark it modified; confirm keeps them and closes the page; dismiss (or
 * the curve page's close button) puts back the values the preset had when the page opened, then
 * closes it.
 */
class AdjustChangeHandler(
    private val container: ViewGroup,
    private val page: View,
    private val editView: CameraPresetDetailEditView,
    private val kind: Int
) : SplitToneListener, CurveAdjustListener {

    // The preset's values when the page opened, for dismiss. Null without a preset.
    private val savedSplitTone: SplitToneData? =
        if (kind == 14) editView.preset?.config?.splitTone?.let { SplitToneData().apply { copyFrom(it) } } else null
    private val savedCurve: ChannelCurves? =
        if (kind != 14) editView.preset?.config?.curve?.let { ChannelCurves().apply { copyFrom(it) } } else null

    override fun onParamsChanged(params: SplitToneData) {
        editView.preset?.config?.splitTone?.copyFrom(params)
        markModified()
    }

    override fun onChannelSelected() {
        // Picking a channel changes no value.
    }

    /** The curve page edits the preset's own curves in place (CurveAdjustView.setData). */
    override fun onDataChanged() = markModified()

    override fun onCloseClicked() = onDismiss()

    override fun onOkClicked() = onConfirm()

    override fun onConfirm() = close()

    override fun onDismiss() {
        val config = editView.preset?.config
        if (config != null) {
            if (kind == 14) {
                savedSplitTone?.let { config.splitTone.copyFrom(it) }
            } else {
                savedCurve?.let { config.curve.copyFrom(it) }
            }
        }
        editView.updateRevertButton()
        close()
    }

    private fun markModified() {
        editView.modified = true
        editView.updateRevertButton()
    }

    /** Slides the page out the way CameraPresetDetailEditView.animateShow brought it in, then detaches it. */
    private fun close() {
        editView.setShowingAdvancedAdjustPanel(null)
        val remover: () -> Any? = if (kind == 14) {
            SplitToneViewRemover(container, page as SplitTonePageView, editView, 0)::invoke
        } else {
            PresetEditAction(container, page as CurveAdjustView, editView, 1)::invoke
        }
        val orientation = when (AppUtil.userOrientationLock) {
            1 -> 0
            2 -> 1
            else -> AppUtil.physicalRotation
        }
        val animator = page.animate().alpha(0f).setDuration(200L)
        if (orientation == 1 || orientation == 3) {
            animator.translationX(1000f)
        } else {
            animator.translationY(page.height.toFloat())
        }
        animator.withEndAction { remover() }.start()
    }
}
