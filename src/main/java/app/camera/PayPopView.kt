package app.camera

import androidx.fragment.app.FragmentActivity
import pay.PayHelper

/** The buy-Pro popup as the camera's shot counter opens it (every 18th shot). */
object PayPopView {
    fun show(activity: FragmentActivity) = PayHelper.showPayDialog(activity)
}
