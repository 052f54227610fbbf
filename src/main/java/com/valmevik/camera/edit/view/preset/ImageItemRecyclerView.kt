/*
 * Single horizontal row of ImageItem thumbnails backed by an ImageItemAdapter, with a spacing
 * drawable between items. setItems creates the adapter on its first call and only swaps items and
 * style after that. selectByData and setActiveIndex move the highlighted position and then rebind
 * every row. The adapter keeps a back reference to this view.
 */
package com.valmevik.camera.edit.view.preset

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.u_2
import androidx.core.content.ContextCompat as ResourceHelper
import app.imagepicker.ImageItem
import app.imagepicker.ImageItemAdapter
import app.imagepicker.ImageItemListener
import app.imagepicker.IconStyle as MosaicType
import com.valmevik.camera.R

class ImageItemRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    var positionInAdapter: Int = 0

    var listener: ImageItemListener? = null

    init {
        setLayoutManager(LinearLayoutManager(context, HORIZONTAL, false))
        val spacing = u_2(context)
        val drawable = ResourceHelper.getDrawable(context, R.drawable.spacing_image_item)
        // The spacing drawable is used only if the resource resolves; otherwise the decoration
        // keeps its own default.
        if (drawable != null) {
            spacing.a = drawable
        }
        addItemDecoration(spacing)
    }

    fun setActiveIndex(index: Int) {
        (adapter as? ImageItemAdapter)?.selectedPosition = index
        adapter?.notifyDataSetChanged()
    }

    fun setItems(items: List<ImageItem>, style: MosaicType) {
        if (adapter == null) {
            // First call: builds the adapter and links it back to this view.
            adapter = ImageItemAdapter().apply {
                this.items = items
                this.style = style
                this.recyclerView = this@ImageItemRecyclerView
            }
        } else {
            (adapter as? ImageItemAdapter)?.items = items
            (adapter as? ImageItemAdapter)?.style = style
        }
        adapter?.notifyDataSetChanged()
    }

    fun selectByData(data: Any) {
        val adapter = adapter as? ImageItemAdapter ?: return
        // Matches payloads with equals and picks the first match; when nothing matches,
        // selectedPosition becomes -1.
        adapter.selectedPosition = adapter.items.indexOfFirst { it.payload == data }
        adapter.notifyDataSetChanged()
    }
}
