/*
 * A price card that inflates camera_pay_price_view into itself and keeps its child views in
 * nullable fields. It gives the info container and the save badge their selector backgrounds.
 * setSave fills a string resource with the given text, while setPrice and setOneMonthPrice are
 * empty open hooks.
 */
package com.valmevik.camera.payment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.valmevik.camera.R

import app.viewutil.ViewUtils

open class PayPriceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Nullable because findViewById returns null for an id the layout lacks; every use goes
     * through ?. so a missing view is skipped.
     */
    var tvName: TextView? = null
    var tvPrice: TextView? = null
    var tvSave: TextView? = null
    var flSave: FrameLayout? = null
    var content: ConstraintLayout? = null
    var tvDesc: TextView? = null
    var tv2045Desc: TextView? = null
    var tvPriceTrail: TextView? = null

    init {
        // With this as root, View.inflate attaches the layout and returns this, so the lookups
        // search the card's own children.
        View.inflate(context, R.layout.camera_pay_price_view, this).apply {
            tvName = findViewById(R.id.tv_price_title)
            tvPrice = findViewById(R.id.tv_price_content)
            tvSave = findViewById(R.id.tv_save)
            flSave = findViewById(R.id.fl_save)
            content = findViewById(R.id.cl_price_pop_info)
            tvDesc = findViewById(R.id.tv_price_month)
            tv2045Desc = findViewById(R.id.tv_2045_desc)
            tvPriceTrail = findViewById(R.id.tv_price_trail)

            content?.setBackgroundResource(R.drawable.drawable_price_select)
            flSave?.setBackgroundResource(R.drawable.drawable_price_text_select)
        }
    }

    open fun setPrice(detail: Any) {

    }

    open fun setSave(text: String) {
        // The text is substituted into the purchase_price_save_format resource by String.format
        // using the default locale.
        tvSave?.text = String.format(ViewUtils.getString2(R.string.purchase_price_save_format), text)
    }

    open fun setOneMonthPrice(detail: Any) {

    }

}
