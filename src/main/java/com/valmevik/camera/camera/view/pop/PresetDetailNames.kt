package com.valmevik.camera.camera.view.pop

import app.camera2.Preset
import app.frame.AdjustInfo
import app.frame.EditParams
import app.preset.PresetParser
import java.util.Locale

// The preset detail editor's names for members its receivers hold under other names (no receiver
// is edited here).

/** The bundled presets' asset files by lower-case preset name (PresetManager loads the same files). */
private val bundledPresetAssets = mapOf(
    "67" to "Preset/67.vlp",
    "f2" to "Preset/f2.vlp",
    "intax" to "Preset/intax.vlp",
    "t2" to "Preset/T2.vlp",
    "z80" to "Preset/z80.vlp"
)

private val bundledPresetCache = HashMap<String, AdjustInfo?>()

/**
 * The adjustments the preset started from: a bundled preset's as shipped in its asset file, read
 * once; null for a preset of the user's own (it has no base to revert to).
 */
fun Preset.baseAdjustInfo(): AdjustInfo? {
    val key = name.lowercase(Locale.ROOT)
    val asset = bundledPresetAssets[key] ?: return null
    return synchronized(bundledPresetCache) {
        bundledPresetCache.getOrPut(key) { PresetParser.fromAsset(asset)?.adjustInfo }
    }
}

/** A separate preset with the same name and a copy of the adjustments (copy()). */
fun Preset.duplicate(): Preset = copy()

/** The effect layer (grain, light, scratch, glitch, date) of these adjustments. */
val AdjustInfo.effects: EditParams
    get() = effect

