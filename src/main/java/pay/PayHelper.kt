package pay

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.payment.google.GooglePayPurchaseListener
import app.payment.google.GooglePayUtil
import app.util4.AppUtil
import com.lxj.xpopup.core.BasePopupView
import com.valmevik.camera.payment.paypal.PayPalPayPopView

/**
 * Opens the buy-Pro popup: Google Play prices where Play billing can run, PayPal checkout
 * elsewhere. A user who already holds an unexpired Pro membership gets no popup.
 */
object PayHelper {
    fun showPayDialog(activity: FragmentActivity) {
        if (AppUtil.isProMember()) return
        if (GooglePayUtil.isGooglePlayAvailable(activity)) {
            GooglePayUtil.initialize(activity)
            GooglePayPurchaseListener.showPayPopView(activity)
        } else {
            showPayPalPopView(activity)
        }
    }

    private fun showPayPalPopView(context: Context) {
        val view: BasePopupView = PayPalPayPopView(context)
        view.a_4 = ch.n_2(0).apply { h = GooglePayPurchaseListener }
        view.q()
    }
}
