/*
 * Lists the presets from PresetManager in a RecyclerView through a CameraAdapter, and adds a
 * random button and a cancel button. reloadPresets builds one adapter item per preset, in list
 * order, so an adapter position is also an index into PresetManager.getPresets(). A pick or a
 * cancel reaches PresetSelectionListener.onPresetApplied, with the chosen Preset or with null. The
 * cancel button shows while data is set or the adapter has a selected row, and each path that
 * changes either one calls updateCancelButtonVisibility.
 */
package com.valmevik.camera.edit.view.preset

import app.frame.AdjustInfo
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.brabemex.lib_base.view.recycler.CenterLayoutManager
import com.valmevik.camera.R
import app.util6.l_2
import app.camera2.CameraAdapter
import app.camera2.Preset
import preset.PresetItem
import app.camera2.PresetManager
import app.imagepicker.PresetSelectionListener
import app.ui.action.ColorJitterRecyclerListener

class PresetListView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val tag = "PresetListView"
    val presetRecyclerView: RecyclerView by l_2.e(R.id.presetRecyclerView, this)
    val randomButton: View by l_2.e(R.id.randomButton, this)
    val cancelButton: View by l_2.e(R.id.preset_list_cancel_button, this)
    var listener: PresetSelectionListener? = null
    var presetAdapter = CameraAdapter()
    /**
     * Assigning this refreshes the cancel button, so clearing it hides the button only when no
     * adapter row is selected.
     */
    var data: Preset? = null
        set(value) {
            field = value
            updateCancelButtonVisibility()
        }
    var presetBeforeEdit = AdjustInfo()

    init {
        // Inflation comes first because the recycler view and the buttons used below belong to
        // this layout.
        LayoutInflater.from(context).inflate(R.layout.photo_edit_preset_list_view, this)

        presetRecyclerView.layoutManager = CenterLayoutManager(0)
        reloadPresets()

        randomButton.setOnClickListener {
            // An empty preset list makes randomOrNull return null, and the click then does
            // nothing. Otherwise data becomes this random preset. It is then replaced by the
            // preset at the index from randomAndSelect, but only when that index is zero or more,
            // and only then is the listener told.
            val randomPreset = PresetManager.getPresets().randomOrNull()
            if (randomPreset != null) {
                data = randomPreset
                val index: Int = presetAdapter.randomAndSelect()
                presetAdapter.loadNext()
                if (index >= 0) {
                    data = PresetManager.getPresets().get(index)
                    listener?.onPresetConfirm()
                    updateCancelButtonVisibility()
                }
            }
        }
        cancelButton.setOnClickListener {
            listener?.onPresetCancel()
            updateCancelButtonVisibility()
        }

        updateCancelButtonVisibility()
    }

    fun reloadPresets() {
        // The selection survives the rebuild: it is read from the old adapter and written to the
        // new one after the new items are set.
        val selectedPosition = presetAdapter.selectedPosition

        presetAdapter = CameraAdapter()
        presetRecyclerView.setAdapter(presetAdapter)

        val presetList: List<Preset> = PresetManager.getPresets()

        val items: MutableList<PresetItem> =
            ArrayList<PresetItem>(presetList.size)
        for (p in presetList) {
            val item = PresetItem()
            item.name = p.name

            item.icon = p.iconResId

            items.add(item)
        }
        presetAdapter.items = items
        presetAdapter.notifyDataSetChanged()

        presetAdapter.selectedPosition = selectedPosition

        presetAdapter.holder = ColorJitterRecyclerListener(14, this)
    }

    fun updateCancelButtonVisibility() {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if (data == null && presetAdapter.selectedPosition < 0) {
            cancelButton.visibility = View.INVISIBLE
        } else {
            cancelButton.visibility = View.VISIBLE
        }
    }

    fun setSelectedIndex(index: Int) {
        presetAdapter.selectedPosition = index
        updateCancelButtonVisibility()
    }

    /** The random pick is applied: the listener gets the list's preset. */
    private fun PresetSelectionListener.onPresetConfirm() = onPresetApplied(data)

    /** The cancel button: no preset stays picked, and the listener is told "None". */
    private fun PresetSelectionListener.onPresetCancel() {
        data = null
        // -1 is the "no row" value that updateCancelButtonVisibility tests with < 0.
        presetAdapter.setSelectedPosition(-1)
        presetAdapter.notifyDataSetChanged()
        onPresetApplied(null)
    }

    /** After a random pick: the picked row is scrolled into view. */
    private fun CameraAdapter.loadNext() {
        if (selectedPosition >= 0) presetRecyclerView.smoothScrollToPosition(selectedPosition)
    }
}
