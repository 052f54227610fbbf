/*
 * Shows one PayPal plan as a price card and starts its checkout on refresh. setPrice keeps the
 * PayPalPayInfo and, for three known plan names, fills in the title, subtitle, badge, per-month
 * price and style. refresh uses the stored name to look the plan up in PayPalHolder, starts a
 * payment through the shared PayPalViewModel and shows the loading dialog that the popup's result
 * handler dismisses. Input that is not a PayPalPayInfo is ignored by both setters.
 */
package com.valmevik.camera.payment.paypal

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.brabemex.lib_base.data.PayPalPayInfo
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import com.valmevik.camera.payment.PayPriceView2
import errors.ErrorUtils
import app.filter2.AppLanguageManager
import app.filter2.Language
import app.camera.layout2.LoadingDialog
import payment.PayPalHolder
import payment.PayPalViewModel
import style.ButtonStyle
import app.viewutil.ViewUtils

class PayPalPayPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defAttrs: Int = 0
) : PayPriceView2(context, attrs, defAttrs) {

    override fun setSave(text: String) {
    }

    /**
     * Stays null until setPrice receives a PayPalPayInfo; refresh does nothing while it is null.
     */
    private var payInfo: PayPalPayInfo? = null

    override fun setOneMonthPrice(detail: Any) {
        if (detail !is PayPalPayInfo) {
            return
        }

        if (detail.name == "Valmevik.Pro.Monthly.Subscribe") {
            try {
                detail.price_cny.toFloat()
            } catch (e: Throwable) {
                c_2.a_4.C(4, "PayPalPayPriceView - " + "setOneMonthPrice e ${ErrorUtils.getErrorMessage(e)}")
            }
        }
    }

    /* 更新价格文字 */
    override fun setPrice(detail: Any) {
        if (detail !is PayPalPayInfo) {
            return
        }
        val msg = "detail ${detail.name} ${detail.id} ${detail.price_usd} ${detail.seller} ${detail.status} ${detail.title}"
        c_2.b()
        c_2.a_4.C(3, "PayPalPayPriceView - " + msg)
        // The info is stored before the name switch, so a plan with any other name is still kept,
        // just not shown.
        payInfo = detail
        when (detail.name) {
            "Valmevik.Pro.Annually.Subscribe" -> {
                setTitleText(ViewUtils.getString2(R.string.one_year))

                // The "$" is prepended to price_usd exactly as received, with no number
                // formatting.
                setSubtitle("$" + detail.price_usd)
                setBadgeText(ViewUtils.getString2(R.string.most_popular))

                val monthCount = 12
                val oldPrice = detail.price_usd
                val monthPrice = getMonthPrice(monthCount, oldPrice)
                // The result is truncated, not rounded. For example, price_usd "59.99" gives 59.99
                // / 12 = 4.99916, then 499.916 becomes 499 and then 4.99, shown as "$4.99 /month".
                val bottomText = "$" + ((monthPrice * 100).toInt() / 100f)
                setBottomPrice(String.format("%s /%s", bottomText, ViewUtils.getString2(R.string.month)))
                setStyle(ButtonStyle.BLUE)
            }
            "Valmevik.Pro.Prepay" -> {
                val language = AppLanguageManager.getSavedLanguageSetting()
                // Only the lifetime card changes title size: 13 for Russian and 18 otherwise. The
                // other cards keep whatever titleSize they already have.
                if (language === Language.Russian) {
                    titleSize = 13f
                } else {
                    titleSize = 18f
                }
                setTitleText(ViewUtils.getString2(R.string.plan_life_time))
                setSubtitle("$" + detail.price_usd)
                setStyle(ButtonStyle.NONE)
            }
            "Valmevik.Pro.Monthly.Subscribe" -> {
                setTitleText(ViewUtils.getString2(R.string.one_month))
                setSubtitle("$" + detail.price_usd)
                setStyle(ButtonStyle.NONE)
            }
        }
    }

    /**
     * An unparseable price falls back to 14.99. For 12 months that gives 1.249..., which the
     * caller shows as "$1.24".
     */
    private fun getMonthPrice(monthCount: Int, oldPrice: String): Double {
        val price = try {
            oldPrice.toDouble()
        } catch (e: Exception) {
            c_2.a_4.C(6, "PayPalPayPriceView - " + "getMonthPrice error ${e.message}")
            14.99
        }
        return price / monthCount
    }

    override fun refresh() {
        if (payInfo == null) {
            return
        }
        // The plan is looked up by name in PayPalHolder rather than using payInfo itself.
        when (payInfo!!.name) {
            "Valmevik.Pro.Annually.Subscribe" -> {
                viewModel.startPayment(
                    context,
                    PayPalHolder.findByName("Valmevik.Pro.Annually.Subscribe")
                )
            }
            "Valmevik.Pro.Prepay" -> {
                viewModel.startPayment(
                    context,
                    PayPalHolder.findByName("Valmevik.Pro.Prepay")
                )
            }
            "Valmevik.Pro.Monthly.Subscribe" -> {
                viewModel.startPayment(
                    context,
                    PayPalHolder.findByName("Valmevik.Pro.Monthly.Subscribe")
                )
            }
        }

        // The dialog is shown after startPayment is called, even when the name matched none of the
        // three cases. The popup's onPaymentResult dismisses it.
        LoadingDialog.show(context as AppCompatActivity)
    }

    /**
     * The same provider and context as the popup, so both use one PayPalViewModel instance.
     */
    private val viewModelLazy = ViewUtils.createLazy {
        ViewModelProvider(context as ViewModelStoreOwner)[PayPalViewModel::class.java]
    }

    private val viewModel: PayPalViewModel
        get() {
            return viewModelLazy.value
        }
}
