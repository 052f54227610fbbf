/*
 * A clickable price card that inflates camera_pay_price_view2 into itself and exposes its badge,
 * title, subtitle and bottom views as non-null fields found at construction. setStyle swaps badge
 * and body backgrounds per PriceStyle, and the companion helpers set title and badge text. The
 * subtitle and bottom setters hide their view when the text is empty. refresh and the price
 * setters are empty open hooks: PayPopView calls refresh on a tap, and select() replays that tap.
 */
package com.valmevik.camera.payment

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.valmevik.camera.R

import pay.PriceStyle

import app.viewutil.ViewUtils

open class PayPriceView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    companion object {

        @JvmStatic
        fun setTitleText(priceView: PayPriceView2, name: String) {
            priceView.tvTitle.text = name
            // Weight 600, non-italic sans serif is applied on every call, replacing any typeface
            // from the layout.
            priceView.tvTitle.setTypeface(
                Typeface.create(
                    Typeface.SANS_SERIF,
                    600,
                    false
                )
            )
        }

        @JvmStatic
        fun setBadgeText(priceView: PayPriceView2, name: String) {
            // With the style fixed at BLUE, only name decides the outcome: "" hides the badge and
            // any other text shows it.
            val style = PriceStyle.BLUE
            val tvBadge = priceView.tvBadge
            if (style == PriceStyle.NONE) {
                tvBadge.text = ""
                tvBadge.visibility = View.GONE
            } else {
                tvBadge.text = name
                tvBadge.visibility = if (name.isEmpty()) View.GONE else View.VISIBLE
            }
        }

        @JvmField
        val DEFAULT_FLAGS = 0
    }

    private val colorStrokeNormal: Int by lazy {
        ViewUtils.getColor2(com.valmevik.lib_base.R.color.blue_with_primary_100)
    }
    private val colorStrokeSelected: Int by lazy {
        ViewUtils.getColor2(com.valmevik.lib_base.R.color.blue_with_primary)
    }
    private val colorBadgeTextNormal: Int by lazy {
        ViewUtils.getColor2(com.valmevik.lib_base.R.color.primary)
    }
    private val colorBadgeTextSelected: Int by lazy {
        ViewUtils.getColor2(com.valmevik.lib_base.R.color.white)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.camera_pay_price_view2, this, true)
        // the layout must contain the card container
        val cardContainer: FrameLayout = findViewById(R.id.card_container)
    }

    /**
     * These initializers run after the first init block because Kotlin runs property initializers
     * and init blocks in source order. Placed above it, findViewById would return null and the
     * non-null types would make construction throw.
     */
    val badgeContent: LinearLayout = findViewById(R.id.badge_content)
    val tvBadge: TextView = findViewById(R.id.tv_badge)
    val priceContent: LinearLayout = findViewById(R.id.price_content)
    val tvTitle: TextView = findViewById(R.id.tv_title)
    val tvSubtitle: TextView = findViewById(R.id.tv_subtitle)
    val tvBottom: TextView = findViewById(R.id.tv_bottom)

    init {
        // Lets the whole card take taps and focus, so a tap anywhere reaches the listener
        // PayPopView attaches.
        setClickable(true)
        setFocusable(true)
    }


    /**
     * Picks this price option again through its click listener (after a login, the option the
     * user had chosen goes on to purchase).
     */
    fun select() {
        performClick()
    }

    fun setStyle(style: PriceStyle) {
        val priceContent = priceContent
        val badgeContent = badgeContent
        val tvBadge = tvBadge
        // NONE hides the badge but leaves its text colour unchanged, and the body still gets the
        // yellow background.
        when (style) {
            PriceStyle.BLUE -> {
                tvBadge.visibility = View.VISIBLE
                tvBadge.setTextColor(ViewUtils.getColor2(com.valmevik.lib_base.R.color.white))
                badgeContent.setBackgroundResource(R.drawable.bg_pay_badge_blue)
                priceContent.setBackgroundResource(R.drawable.bg_pay_normal_blue)
            }
            PriceStyle.YELLOW -> {
                tvBadge.visibility = View.VISIBLE
                tvBadge.setTextColor(ViewUtils.getColor2(com.valmevik.lib_base.R.color.black))
                badgeContent.setBackgroundResource(R.drawable.bg_pay_badge_yellow)
                priceContent.setBackgroundResource(R.drawable.bg_pay_normal_yellow)
            }
            PriceStyle.NONE -> {
                tvBadge.visibility = View.GONE
                // A colour resource works here because it resolves to a plain colour drawable.
                badgeContent.setBackgroundResource(com.valmevik.lib_base.R.color.white)
                priceContent.setBackgroundResource(R.drawable.bg_pay_normal_yellow)
            }
        }
    }


    open fun setOneMonthPrice(detail: Any) {

    }

    open fun setPrice(detail: Any) {

    }

    open fun setSave(text: String) {
    }

    /**
     * TextView.setTextSize(float) reads the value in sp, so passing 14f gives 14sp, scaled by
     * density and font scale.
     */
    fun setTitleSize(textSizePx: Float) {
        tvTitle.setTextSize(textSizePx)
    }

    fun setSubTitleSize(textSizePx: Float) {
        tvSubtitle.setTextSize(textSizePx)
    }

    fun setSubtitle(text: CharSequence?) {
        val value = text ?: ""
        tvSubtitle.text = value
        // Visibility tests the original argument: null or "" clears the view and hides it, and any
        // other text shows it.
        tvSubtitle.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setBottomPrice(text: CharSequence?) {
        val value = text ?: ""
        tvBottom.text = value
        tvBottom.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * PayPopView calls this when the card is tapped; empty here, so a plain PayPriceView2 does
     * nothing on tap.
     */
    open fun refresh() {

    }

}
