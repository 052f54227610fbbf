/*
 * Shows three swipe up/down actions as a list and sets isVertical on the one whose position equals
 * CameraConfig.swipeUpDownAction. The rows are built in init, with names read through string, and
 * are pushed into a lazily created SwipeUpDownAdapter, which drops its old items and redraws.
 * adapterOf exposes that adapter so that a row click can refresh the list.
 */
package com.valmevik.camera.setting.view

import app.camera.settings.SwipeUpDownAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.exif.CameraConfig
import app.exif.CameraSwipeUpDownData
import com.valmevik.camera.R
import binding.bindView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.camera.account.SwipeViewModel

class CameraSwipeUpDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val adapter by lazy { SwipeUpDownAdapter(this, context) }
    private val viewModel by lazy { SwipeViewModel(context) }
    private val recyclerView by bindView<RecyclerView>(R.id.recycler)
    /**
     * Work launched in this scope runs on the main thread, because it is bound to
     * Dispatchers.Main.
     */
    val dataSource = CoroutineScope(Dispatchers.Main)

    init {
        // The layout must be inflated first, because recyclerView is looked up by R.id.recycler
        // inside it.
        inflate(context, R.layout.camera_recycler_view, this)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        val viewModel: SwipeViewModel = viewModel

        // List order fixes the indices matched against CameraConfig.swipeUpDownAction: 0 none, 1 open
        // album, 2 adjust EV.
        val data = mutableListOf(
            CameraSwipeUpDownData().apply {
                // string reads from context, which is set once the FrameLayout constructor has
                // run, so it is usable inside init.
                name = string(R.string.none)
            },
            CameraSwipeUpDownData().apply {
                name = string(R.string.swipeup_open_album)
            },
            CameraSwipeUpDownData().apply {
                name = string(R.string.swipeup_adjust_ev)
            }
        ).apply {

            // marks the item at the stored index
            mapIndexed { index, cameraSwipeUpDownData ->
                if (CameraConfig.swipeUpDownAction == index) {
                    // For example, swipeUpDownAction 1 flags only the open-album row; the other
                    // rows keep their default isVertical.
                    cameraSwipeUpDownData.isVertical = true
                } else false
            }

        }

        adapter.run {
            val listView = items
            // Clearing first makes the three rows replace whatever the adapter held, and a full
            // redraw follows.
            listView.clear()
            if (data.isNotEmpty()) listView.addAll(data)
            notifyDataSetChanged()
        }
    }

    /** A string of this view's resources. */
    fun string(id: Int): String = context.getString(id)

    companion object {
        /** The row adapter, for the row click that redraws the list. */
        @JvmStatic
        fun adapterOf(view: CameraSwipeUpDownView): SwipeUpDownAdapter = view.adapter
    }
}
