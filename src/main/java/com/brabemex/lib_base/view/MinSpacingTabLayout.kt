/*
 * Subclasses TabLayout and, as soon as it is constructed, uses reflection to write
 * DEFAULT_GAP_TEXT_TABLAYOUT into TabLayout's declared field x. If the field is absent or cannot
 * be set, the exception is printed and the value TabLayout set stays in place.
 */
package com.brabemex.lib_base.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class MinSpacingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TabLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_GAP_TEXT_TABLAYOUT = 5
    }

    init {
        try {
            val field = TabLayout::class.java.getDeclaredField("x")
            field.isAccessible = true
            field[this] = DEFAULT_GAP_TEXT_TABLAYOUT
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
