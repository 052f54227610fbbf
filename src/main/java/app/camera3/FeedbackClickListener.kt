/*
 * Handles clicks for a CameraFeedBackActivity and its CameraFeedbackView, and f picks what
 * happens. When f is 0, it builds at most one loading dialog and keeps it in the static
 * LoadingDialog.loadingDialog, so later clicks find the existing dialog instead of stacking new
 * ones. Any other f increments the activity's feedbackType counter and asks the view to show its
 * share button once the count passes 4. The listener keeps no state of its own: the counter lives
 * on the activity and the dialog on LoadingDialog.
 */
package app.camera3

import android.view.View
import app.camera.layout.ConstraintLayoutBlock
import app.camera.layout2.CameraLayoutFunction
import app.camera.layout2.LoadingDialog
import app.camera.paramadjust.ParamAdjustAction
import app.dialog.ActionDialog
import app.dialog.listener.DismissListener
import app.dialog.listener.ShowListener
import app.dialog.listener.g
import app.dialog.listener.h
import app.util2.CommonUtils
import app.util4.DisplayHelper
import com.valmevik.camera.setting.CameraFeedBackActivity
import com.valmevik.camera.setting.view.CameraFeedbackView
import com.valmevik.lib_base.R

internal class FeedbackClickListener(
    private val act: CameraFeedBackActivity,
    private val view: CameraFeedbackView,
    private val f: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val a = view
        val b = act
        when (f) {
            0 -> {
                // The action reaches the dialog only through the CameraLayoutFunction(0, d) added
                // to g.g below.
                val d = ParamAdjustAction(7, a, b)
                val e = LoadingDialog.loadingDialog
                // A dialog is built only when none is stored; if one already exists, the click
                // does nothing.
                if (e == null) {
                    val g = ActionDialog(b)
                    // The material-dialogs constructor has already set the dialog up.
                    val h = R.layout.dialog_loading
                    CommonUtils.updateCustomViewLayout(g, h)
                    val i = 80f
                    // 80 dp becomes pixels, so the width cap scales with screen density; at
                    // density 2.0 it is 160 px.
                    val j = DisplayHelper.dpToPx(i)
                    g.maxWidth(literal = j.toInt())
                    sm.a.q(g, b)
                    val k = 5
                    val l = ConstraintLayoutBlock(k)
                    g.h.add(l)
                    val m = DismissListener(g)
                    g.setOnDismissListener(m)
                    val n = 0
                    val o = CameraLayoutFunction(n, d)
                    var p = g.g
                    p.add(o)
                    // Only when the dialog is already showing are the callbacks in p run right
                    // away; otherwise nothing runs them here.
                    val q = g.isShowing
                    if (q) {
                        app.util7.CommonUtils.notifyListeners(p, g)
                    }
                    val s = ShowListener(g)
                    g.setOnShowListener(s)
                    // The dialog is stored before it is shown, so the null check above finds it on
                    // the next click and no second dialog is built.
                    LoadingDialog.loadingDialog = g
                    CommonUtils.getCustomView2(g)
                    val w = LoadingDialog.loadingDialog
                    w?.show()
                }
            }
            else -> {
                val y = 4
                // This is a pre-increment, so the comparison sees the new value. Starting from 0,
                // clicks one to four leave the button hidden and the fifth (5 > 4) shows it; every
                // later click calls showShareButton again.
                val z = ++b.feedbackType
                val aa = z > y
                if (aa) {
                    a.showShareButton()
                }
            }
        }
    }
}
