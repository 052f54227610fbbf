package app.photoedit

import android.view.View
import app.camera.paramadjust.ParamAdjustAction
import app.curve.CurveAdjustListener
import app.frame.SplitToneData
import com.bumptech.glide.c_2
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.view.curve.CurveAdjustView
import com.valmevik.camera.edit.view.splittone.SplitTonePageView
import toning.SplitToneListener

/**
 * Listener of the editor's advanced pages (AdjustmentCallbacks.onAdvancedAdjust): kind 8 serves the
 * split-tone page, 7 the curve page. A change goes into the edit and the preview follows, as the HSL
 * panel's does; confirm, close and dismiss slide the page out and detach it (ParamAdjustAction 5 / 3),
 * with the panel size and the colour picker back as they were.
 */
class AdvancedPageListener(private val kind: Int, private val activity: PhotoEditActivity, private val page: View) :
    SplitToneListener, CurveAdjustListener {

    override fun onParamsChanged(params: SplitToneData) {
        c_2.a_4.C(3, "${PhotoEditActivity.TAG} - SplitTone.onDataChanged $params")
        activity.isMaskEnabled = true
        val splitTone = activity.filterManager.adjustInfo.splitTone
        if (splitTone !== params) {
            splitTone.copyFrom(params)
        }
        activity.doPreviewProcess(null)
    }

    override fun onChannelSelected() {
        // Picking a channel changes no value.
    }

    /** The curve page edits the edit's own curves in place (CurveAdjustView.setData). */
    override fun onDataChanged() {
        c_2.a_4.C(3, "${PhotoEditActivity.TAG} - Curve.onDataChanged")
        activity.isMaskEnabled = true
        activity.doPreviewProcess(null)
    }

    override fun onCloseClicked() = close()

    override fun onOkClicked() = close()

    override fun onConfirm() = close()

    override fun onDismiss() = close()

    private fun close() {
        activity.setDefaultPanelOffset()
        val remove = if (kind == 8) ParamAdjustAction(5, activity, page) else ParamAdjustAction(3, activity, page)
        PhotoEditActivity.animateOutView(activity, page) { remove() }
    }
}

fun SplitTonePageView.setListener(listener: SplitToneListener?) {
    this.listener = listener
}

fun CurveAdjustView.setListener(listener: CurveAdjustListener?) {
    this.listener = listener
}
