/*
 * Inflates the filter control panel layout into itself; its top tab view is looked up lazily, and
 * nothing here reads it.
 */
package com.valmevik.camera.edit.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valmevik.camera.R

class PhotoEditPresetListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val topTabView: TextTabView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextTabView>(R.id.topTabView)
    }

    init {
        inflate(context, R.layout.photo_edit_filter_control_panel_view, this)
    }
}
