package pay

import androidx.fragment.app.FragmentActivity
import app.camera3.getStoreChannel
import app.filter2.AppLanguageManager
import app.payment.google.GooglePayPurchaseListener
import app.payment.google.GooglePayUtil
import app.util4.AppUtil
import app.util7.AppUtils
import com.brabemex.valmevik.wxapi.WxPayPopView
import com.lxj.xpopup.core.BasePopupView
import com.valmevik.camera.payment.paypal.PayPalPayPopView

/**
 * Opens the buy-Pro popup: Google Play prices where Play billing can run; elsewhere WeChat Pay /
 * Alipay for a build of a market without Play billing (no store channel) or a Simplified Chinese
 * user, PayPal checkout for the others. A user who already holds an unexpired Pro membership gets
 * no popup.
 */
object PayHelper {
    fun showPayDialog(activity: FragmentActivity) {
        if (AppUtil.isProMember()) return
        if (GooglePayUtil.isGooglePlayAvailable(activity)) {
            GooglePayUtil.initialize(activity)
            GooglePayPurchaseListener.showPayPopView(activity)
        } else if (AppUtils.getStoreChannel() == null || AppLanguageManager.isSimplifiedChinese(activity)) {
            show(WxPayPopView(activity))
        } else {
            show(PayPalPayPopView(activity))
        }
    }

    private fun show(view: BasePopupView) {
        view.a_4 = ch.n_2(0).apply { h = GooglePayPurchaseListener }
        view.q()
    }
}
