package preset

import app.camera2.Preset
import app.camera2.PresetManager

/** The presets as the editor looks them up: by the id their adjustments carry, or all of them. */
object PresetRepository {
    fun find(id: String): Preset? = PresetManager.getPresets().firstOrNull { it.config.presetId == id }

    fun all(): List<Preset> = PresetManager.getPresets()
}
