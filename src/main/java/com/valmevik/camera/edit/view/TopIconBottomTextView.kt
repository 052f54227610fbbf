/*
 * A composite view that inflates a layout holding an image view and a text view, stacks its
 * children vertically, and fills both views in one call.
 */
package com.valmevik.camera.edit.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.valmevik.camera.R

import app.util6.AppUtils

class TopIconBottomTextView(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    private val imageView: ImageView by AppUtils.findViewDelegate(
        R.id.top_icon_bottom_text_view_image,
        this
    )

    private val textView: TextView by AppUtils.findViewDelegate(
        R.id.top_icon_bottom_text_view_text,
        this
    )

    init {
        // Inflation must come before the first access to imageView or textView, which are looked
        // up by id in this view.
        inflate(getContext(), R.layout.top_icon_bottom_text_view, this)
        orientation = VERTICAL
    }

    /** 设置图标和文字 */
    fun setIconAndText(iconRes: Int, text: String?) {
        imageView.setImageResource(iconRes)
        textView.setText(text)
    }
}
