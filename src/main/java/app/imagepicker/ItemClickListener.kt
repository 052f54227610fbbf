/*
 * Routes a list row's click to one of four adapters, chosen by type: 0 is ImageItemAdapter, 2 is
 * CameraPopMenuAdapter, 3 is OptionListAdapter and 4 is TextTabAdapter; any other value does
 * nothing. Each branch casts owner to its adapter, so a type that doesn't match the adapter passed
 * in throws ClassCastException. Branches 0, 3 and 4 write the captured position to the adapter's
 * selectedPosition and then ask it to rebind, which moves the highlight. The private extensions at
 * the end give branches 3 and 4 their names for adapter and model members.
 */
package app.imagepicker

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callback.ViewCallback
import app.camera.delegate.CameraPopMenuAdapter
import app.camera.delegate.CameraPopMenuViewItemData
import app.camera.filter2.OptionListAdapter
import app.filter2.FrameType
import app.photoedit.ui.TextTabAdapter
import app.photoedit.ui.TextTabItem
import app.text.StringUtils
import com.google.android.gms.internal.measurement.t6_2
import com.valmevik.camera.camera.view.pop.CameraPopMenuView
import com.valmevik.camera.common.filterlist.FilterDetailEditView
import com.valmevik.camera.common.filterlist.FrameTypeRecyclerView

/**
 * The position is fixed when the listener is made, so it stays right only until the adapter
 * rebinds that row.
 */
class ItemClickListener(
    val owner: RecyclerView.Adapter<*>,
    val position: Int,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val adapter: ImageItemAdapter = owner as ImageItemAdapter
                // The old row's index is not kept here, so every row is rebound; onBindViewHolder
                // then moves the border or tint to the clicked icon.
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
                // 添加点击回调，传递选中的数据和图标索引
                adapter.recyclerView?.listener
                    ?.onItemClick(position, adapter.items[position], adapter.recyclerView!!)
            }

            3 -> {
                val adapter = owner as OptionListAdapter
                // A null callback skips the filter update, but the selection below still moves.
                val callback = adapter.payload as ViewCallback?
                if (callback != null) {
                    val frameType = (adapter.ownerHolder as ArrayList<*>)[position] as FrameType
                    val listener = (callback.view as FrameTypeRecyclerView).listener
                    if (listener != null) {
                        // The editor is reached through a chain of casts: the callback's view is a
                        // FrameTypeRecyclerView, whose listener is a ViewCallback wrapping the
                        // FilterDetailEditView.
                        val editView = (listener as ViewCallback).view as FilterDetailEditView
                        val tag = editView.logTag
                        val msg = "onItemClicked, \u9009\u62e9\u4e86\u6ee4\u955c\u8fb9\u6846 index: " + position +
                            ", frameType: " + frameType
                        val logLine = t6_2.m(t6_2.p(tag, "tag", msg, "msg", tag), " - ", msg)
                        com.bumptech.glide.c_2.a_4.C(4, logLine)
                        val lutFilter = editView.lutFilter
                        if (lutFilter != null) {
                            val frameMsg = "setFrameType, " + lutFilter.name + " -> " + frameType +
                                "(" + frameType.ordinal + ")"
                            com.bumptech.glide.c_2.b()
                            com.bumptech.glide.c_2.a_4.C(4, "LutFilter - $frameMsg")
                            // The filter keeps the frame as an ordinal, so the third FrameType
                            // constant is stored as 2.
                            lutFilter.frameTypeIndex = frameType.ordinal
                        }
                        editView.refreshUi()
                        // The UI is refreshed first, and then the editor's listener gets the
                        // filter, which may be null.
                        editView.listener?.onFilterChanged(editView.lutFilter)
                    }
                }
                // Read before it is overwritten so the old row can be redrawn: with 1 selected,
                // clicking 4 rebinds rows 4 and 1, and clicking the selected row notifies it
                // twice.
                val lastSelectedPosition = adapter.selectedPosition
                adapter.selectedPosition = position
                adapter.notifyItemChanged(position)
                adapter.notifyItemChanged(lastSelectedPosition)
            }

            2 -> {
                val adapter = owner as CameraPopMenuAdapter
                val listener = adapter.listener
                if (listener != null) {
                    val cameraPopMenuView = listener.view as CameraPopMenuView
                    (cameraPopMenuView.items[position] as CameraPopMenuViewItemData).clickRunnable?.run()
                    // The menu closes whether or not the item has a clickRunnable; with no
                    // listener, nothing happens.
                    cameraPopMenuView.hide()
                }
            }

            4 -> {
                val adapter = owner as TextTabAdapter
                val tag = adapter.logTag
                val msg = "onClicked $position"
                com.bumptech.glide.c_2.a_4.C(3, StringUtils.concat(tag, " - ", msg))
                // The selection is set before the tab's callback runs, then every row rebinds; a
                // tab with no callback only moves the selection.
                adapter.selectedPosition = position
                (adapter.items[position] as TextTabItem).onClick.invoke()
                adapter.notifyDataSetChanged()
            }
        }
    }
}

// The frame-type list's adapter and editor under the names kind 3 reads them by.

/** Mode 0's click callback (the adapter's extra). */
private val OptionListAdapter.payload: Any
    get() = extra

/** Mode 0's item list (the adapter's items). */
private val OptionListAdapter.ownerHolder: Any
    get() = items

/** The filter being edited. */
private val FilterDetailEditView.lutFilter: app.filter2.LutFilter?
    get() = selectFilter

/** The filter's frame type, stored as a FrameType ordinal. */
private var app.filter2.LutFilter.frameTypeIndex: Int
    get() = frameType
    set(value) {
        frameType = value
    }

/** The tab's action (MaskConfigState.callback). */
private val TextTabItem.onClick: () -> Any?
    get() = { callback?.invoke() }
