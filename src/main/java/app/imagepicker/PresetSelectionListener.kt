package app.imagepicker

import app.camera2.Preset

/** What the editor's preset list (PresetListView) reports: the preset picked, or null for "None". */
interface PresetSelectionListener {
    fun onPresetApplied(preset: Preset?)
}
