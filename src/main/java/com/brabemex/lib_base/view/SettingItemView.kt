/*
 * Builds a settings row from XML attributes. It inflates setting_item_view, reads the title,
 * description, mode and right-side texts, then shows or hides child views to match. Mode 1 shows a
 * switch, mode 2 a plain right text, and any other value an icon with arrow text. Switch changes
 * go to the listener passed to setOnItemSelectListener, which is read only when an event fires, so
 * it may be set after construction. The public setters update single child views; reassigning the
 * text properties alone changes no view.
 */
package com.brabemex.lib_base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.lib_base.R
import delegate.viewFlow
import listener.SrcViewUpdateListener

class SettingItemView @JvmOverloads constructor(
    context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val title: TextView by viewFlow(R.id.tv_setting_title, this)
    private val tvDesc: TextView by viewFlow(R.id.tv_setting_desc, this)
    private val switcher: SwitchCompat by viewFlow(R.id.switcher_setting, this)
    private val rightBtn: BaseImageView by viewFlow(R.id.iv_setting_right, this)
    private val tvRightDesc: TextView by viewFlow(R.id.tv_right_desc, this)
    private val tvRightText: TextView by viewFlow(R.id.iv_setting_right_text, this)
    private val tvRightArrowText: TextView by viewFlow(R.id.tv_right_arrow_text, this)
    var titleText = ""
    var descText = ""
    val mode: Int
    var rightDescText = ""
    private var rightText = ""
    private var onItemSelectListener: SrcViewUpdateListener? = null
    init {
        // Inflation runs first so the child views behind the delegated properties exist when the
        // rest of init uses them.
        inflate(context, R.layout.setting_item_view, this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView)
        try {
            titleText = a.getString(R.styleable.SettingItemView_settingItemTitle) ?: ""
            descText = a.getString(R.styleable.SettingItemView_settingItemDesc) ?: ""
            // mode is a val assigned once inside the try; a missing attribute gives 0, which
            // selects the icon-and-arrow layout.
            mode = a.getInt(R.styleable.SettingItemView_settingItemMode, 0)
            val settingKey = a.getString(R.styleable.SettingItemView_settingItemKey)
            rightDescText = a.getString(R.styleable.SettingItemView_settingItemRightDesc) ?: ""
            rightText = a.getString(R.styleable.SettingItemView_settingItemRighttext) ?: ""
        } finally {
            a.recycle()

        }
        // The description view is shown only for non-empty text; the title text is set in both
        // cases.
        if (descText.isNotEmpty()) {
            title.text = titleText
            tvDesc.text = descText
            tvDesc.visibility = VISIBLE
        } else {
            title.text = titleText
            title.visibility = VISIBLE
            tvDesc.visibility = GONE
        }
        tvRightArrowText.text = rightText

        // 控制右侧组件的显示
        when (mode) {
            1 -> {
                switcher.visibility = VISIBLE
                rightBtn.visibility = GONE
                tvRightArrowText.visibility = GONE
                tvRightText.visibility = GONE
            }
            2 -> {
                switcher.visibility = GONE
                rightBtn.visibility = GONE
                tvRightArrowText.visibility = GONE
                tvRightText.visibility = VISIBLE
            }
            else -> {
                switcher.visibility = GONE
                tvRightText.visibility = GONE
                rightBtn.visibility = VISIBLE
                tvRightArrowText.visibility = VISIBLE
            }
        }

        if (mode == 1) {
            // Only mode 1 registers a listener, so in other modes switch changes notify nobody;
            // while no listener is set, changes are dropped.
            switcher.setOnCheckedChangeListener { comoundButton, isChecked ->
                onItemSelectListener?.onItemSelect(isChecked)
            }
        }

        if (rightDescText.isNotEmpty()) {
            tvRightDesc.visibility = VISIBLE
            tvRightDesc.text = rightDescText
        } else {
            tvRightDesc.visibility = GONE
        }
    }

    /**
     * In mode 1, changing the checked state here also reaches the item select listener.
     */
    fun setSwitcherChecked(checked: Boolean) {
        switcher.isChecked = checked
    }

    fun setOnItemSelectListener(listener: SrcViewUpdateListener) {
        onItemSelectListener = listener
    }

    fun setRightArrowText(text: String) {
        tvRightArrowText.text = text

    }

    /**
     * Empty text hides the right description instead of showing a blank view.
     */
    fun setRightDesc(desc: String) {
        rightDescText = desc
        if (rightDescText.isNotEmpty()) {
            tvRightDesc.visibility = VISIBLE
            tvRightDesc.text = rightDescText
        } else {
            tvRightDesc.visibility = GONE
        }
    }

    /**
     * Switches to the right-text layout whatever the mode, but leaves the arrow text's visibility
     * as it was.
     */
    fun setRightText(text: String) {
        tvRightText.text = text
        tvRightText.visibility = VISIBLE
        switcher.visibility = GONE
        rightBtn.visibility =GONE
    }
}
