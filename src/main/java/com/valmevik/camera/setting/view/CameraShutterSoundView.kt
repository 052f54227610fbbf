/*
 * Builds the list of shutter sounds from ShutterSoundProvider, sets enabled on the one whose
 * position equals CameraConfig.proMaxCount, and loads the list into a ShutterSoundAdapter once,
 * during construction. The adapter is created lazily with this view as its owner. adapterOf hands
 * that adapter out so that a row click can redraw the list.
 */
package com.valmevik.camera.setting.view

import app.camera.settings.ShutterSoundAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.exif.CameraConfig
import app.exif.CameraShutterSoundData
import com.valmevik.camera.R
import app.media.MediaUtils as ShutterSoundProvider
import binding.bindView
import app.camera.account.ShutterSoundViewModel

class CameraShutterSoundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val adapter by lazy { ShutterSoundAdapter(this, context) }
    private val viewModel by lazy { ShutterSoundViewModel(context) }
    private val recyclerView by bindView<RecyclerView>(R.id.recycler)

    init {
        // recyclerView is bound to R.id.recycler, which this inflated layout supplies, so the
        // inflation has to happen before the first access.
        inflate(context, R.layout.camera_recycler_view, this)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        val viewModel: ShutterSoundViewModel = viewModel

        val list: List<CameraShutterSoundData> = ShutterSoundProvider.createShutterSounds()
        // marks the item at the stored index
        list.mapIndexed { index: Int, data: CameraShutterSoundData ->
            if (CameraConfig.proMaxCount == index) {
                // For example, with proMaxCount 2 only the third sound is flagged; an index
                // outside the list flags none.
                data.enabled = true
            } else false
        }

        adapter.run {
            val listView = items
            // Clearing before adding replaces any earlier rows instead of appending to them; an
            // empty list leaves the adapter empty but still redraws.
            listView.clear()
            if (list.isNotEmpty()) listView.addAll(list)
            notifyDataSetChanged()
        }
    }

    companion object {
        /** The row adapter, for the row click that redraws the list. */
        @JvmStatic
        fun adapterOf(view: CameraShutterSoundView): ShutterSoundAdapter = view.adapter
    }
}
