package app.camera2

/** What a preset or lens row tap reports: a new pick, or a second tap on the picked row. */
interface PresetSelectionCallback {
    fun onPresetSelected(index: Int)

    fun showDetailPanel(index: Int)
}
