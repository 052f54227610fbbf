/*
 * Shows a scrollable row of MaskConfigState tabs in a RecyclerView and tracks the selected one
 * through the adapter's selectedPosition. setData must be called first: until then the adapter is
 * null, so getSelectedIndex returns 0 and setSelectedIndex does nothing. Selecting with notify
 * also invokes the chosen item's factory, when it has one.
 */
package com.valmevik.camera.edit.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valmevik.camera.R

import app.photoedit.ui.MaskConfigState
import app.photoedit.ui.TextTabAdapter
import app.util6.AppUtils
import app.util6.CollectionUtils
import photoeditui.factory

class TextTabView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val recyclerView: RecyclerView by AppUtils.findViewDelegate(R.id.recyclerView, this)

    private var adapter: TextTabAdapter? = null

    init {
        // Inflation must come first, because recyclerView is looked up by id among the views it
        // adds.
        inflate(getContext(), R.layout.text_tab_view, this)
        // Horizontal by default; setOrientation swaps in a new manager.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
    }

    fun getSelectedIndex(): Int {
        val adapter: TextTabAdapter? = adapter
        return adapter?.selectedPosition ?: 0
    }

    /** getSelectedIndex under the editor's name. */
    fun selectedIndex(): Int = getSelectedIndex()

    fun setSelectedIndex(selectedIndex: Int, notify: Boolean) {
        val adapter: TextTabAdapter? = adapter
        adapter?.selectedPosition = selectedIndex

        // With notify, the item at the new index is fetched from the adapter's items. When one
        // comes back, its factory, if set, is invoked before the list refreshes.
        if (notify && adapter != null) {
            val items = adapter.items
            if (items != null) {
                val item = CollectionUtils.getOrNull(selectedIndex, items) as MaskConfigState?
                if (item != null) {
                    item.factory?.invoke()
                }
            }
        }
        // Rebinds all rows so the old and new selected tabs both redraw. This runs whether or not
        // notify is set.
        this.adapter?.notifyDataSetChanged()
    }

    fun setData(list: List<MaskConfigState>) {
        // Each call builds a new adapter, so the previous selection is not carried over.
        adapter = TextTabAdapter(list)
        recyclerView.adapter = adapter
    }

    fun setOrientation(horizontal: Boolean) {
        val layoutManager: LinearLayoutManager
        if (horizontal) {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        }
        // Replacing the manager makes RecyclerView lay out its rows again in the new direction.
        recyclerView.layoutManager = layoutManager
    }
}
