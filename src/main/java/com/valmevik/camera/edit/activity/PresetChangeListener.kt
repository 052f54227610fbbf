/*
 * Applies the preset picked in the preset list to the edit activity. A non-null preset is copied,
 * its config is loaded and pushed into the filter manager's adjust values, and the single filter
 * is cleared. Null resets the filter state. In both cases the panels and mode UI refresh and a
 * preview run starts.
 */
package com.valmevik.camera.edit.activity

import app.camera2.Preset
import app.imagepicker.PresetSelectionListener

/**
 * Preset changed after selecting
 */
class PresetChangeListener(
    private val activity: PhotoEditActivity
) : PresetSelectionListener {

    override fun onPresetApplied(preset: Preset?) {
        val a = activity
        a.isMaskEnabled = true
        if (preset != null) {
            //Preset selected
            preset.let { originalDetails ->
                // Create a copy of the preset data
                val copy = originalDetails.copy()
                a.selectedPreset = copy
                copy.config?.loadConfig()

                a.selectedPreset?.let { updatedDetails ->
                    a.filterManager.adjustInfo.copyValuesFrom(updatedDetails.config)
                }
            }
            // A preset replaces any single filter selection, so the two are not left selected
            // together.
            a.filterManager.selectedFilter = null
        } else {
            // Reset to None
            a.resetFilterState()
        }

        a.updateAdjustPanels()

        a.updateUiForMode()
        a.doPreviewProcess(null)

        activity.logAdjustInfo("PresetListView.onDataChanged")
    }
}
