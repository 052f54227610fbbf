/*
 * Runnable that writes product details into a GooglePayPopView. With type 0 it matches the monthly
 * and annual subscription ids, sets their prices, and computes the annual saving when both are
 * present. It then hides the loading area and shows the price area. Any other type sets only the
 * prepay product's price.
 */
package app.payment.google

import android.view.View
import app.billing.AppUtils
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.n_2
import com.bumptech.glide.c_2
import com.valmevik.camera.payment.google.GooglePayPopView

class PriceUpdateTask(
    private val details: n_2,
    private val view: GooglePayPopView,
    private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                var monthDetail: ProductDetails? = null
                var yearDetail: ProductDetails? = null
                // Products with other ids are passed over; if an id appears twice, the later entry
                // wins.
                for (detail in details.a_4) {
                    val msg = "ProductDetails ${detail.productId} ${detail.f} ${detail.d}"
                    c_2.b()
                    c_2.a_4.C(4, "GooglePayPopView - $msg")
                    if (detail.productId == "valmevik.pro.monthly.subscribe.googleplay") {
                        view.month1.setPrice(detail)
                        monthDetail = detail
                    } else if (detail.productId == "valmevik.pro.annually.subscribe.google") {
                        view.month12.setPrice(detail)
                        yearDetail = detail
                    }
                }

                // 计算包年比包月优惠
                if (null != monthDetail && null != yearDetail) {
                    val monthPriceMicros = AppUtils.getSubscriptionPriceMicros(monthDetail).toDouble()
                    val yearPriceMicros = AppUtils.getSubscriptionPriceMicros(yearDetail).toDouble()
                    // 保留2位小数
                    val save = (10000 * (1 - yearPriceMicros/(monthPriceMicros * 12))).toInt() / 100f
                    // Float.toString gives text such as 25.0, with no percent sign.
                    view.month12.setSave(save.toString())
                }

                // 更新view
                view.loadingWarp.visibility = View.GONE
                view.priceWarp.visibility = View.VISIBLE
            }
            else ->{
                // Only the prepay id is used, and this branch leaves the loading and price areas
                // as they are.
                details.a_4.forEach {
                    // 更新view
                    if (it.productId == "valmevik.pro.prepay.google") {
                        view.edition.setPrice(it)
                    }
                }
            }
        }
    }
}
