package com.valmevik.camera.payment.paypal

import app.photoedit.UiUpdateCallback
import com.brabemex.lib_base.data.PayPalPayInfo
import com.valmevik.camera.payment.PayPriceView2

/*
 * Names the PayPal popup and cards call, joined to what does the job (no edit of the receivers).
 */

/** Fills the three cards from the pay infos: UiUpdateCallback's PayPal role (1). */
internal fun PayPalPayPopView.onPayInfoChanged(payInfos: List<PayPalPayInfo>) {
    UiUpdateCallback<List<PayPalPayInfo>, Unit>(1, this).invoke(payInfos)
}

internal fun PayPriceView2.setTitleText(name: String) = PayPriceView2.setTitleText(this, name)

internal fun PayPriceView2.setBadgeText(name: String) = PayPriceView2.setBadgeText(this, name)

/** The title's text size (set in sp through setTitleSize; read back in px). */
internal var PayPriceView2.titleSize: Float
    get() = tvTitle.textSize
    set(value) = setTitleSize(value)
