package com.brabemex.valmevik.wxapi

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.camera.ui.ViewFactory
import app.pay.PayViewModel
import app.photoedit.UiUpdateCallback
import com.brabemex.lib_base.data.WxPayInfo
import com.valmevik.camera.payment.PayPopView
import com.valmevik.camera.payment.PayPriceView2

/**
 * The pay popup of the WeChat Pay / Alipay markets: its three cards show the server's price list
 * (PayViewModel.fetchItems, filled in by UiUpdateCallback's role 3) and a card's tap pays for its
 * product (WxPayPriceView.refresh).
 */
class WxPayPopView(context: Context) : PayPopView(context) {

    private val viewModel by lazy { ViewFactory(context, 16).invoke() as PayViewModel }

    override fun onCreate() {
        super.onCreate()

        // Loading shows and the prices stay hidden, still taking their space, until the list comes.
        loadingWarp.visibility = VISIBLE
        priceWarp.visibility = INVISIBLE
        viewModel.fetchItems { items -> UiUpdateCallback<List<WxPayInfo>, Unit>(3, this).invoke(items) }
    }

    /** The three cards sit at START, CENTER and END of their frames. */
    override fun getMonth1PriceView(): PayPriceView2 = priceView(Gravity.START)

    override fun getMonth12PriceView(): PayPriceView2 = priceView(Gravity.CENTER)

    override fun getEditionPriceView(): PayPriceView2 = priceView(Gravity.END)

    private fun priceView(gravity: Int): PayPriceView2 = WxPayPriceView(context).apply {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { this.gravity = gravity }
    }
}
