package com.valmevik.camera.edit.activity

import app.camera2.Preset
import app.frame.AdjustInfo
import app.preset.PresetParser
import com.tencent.mmkv.MMKV
import java.util.Locale

/*
 * What the editor's preset bar does with a preset besides applying it: compare it with, and take it
 * back to, the adjustments the app ships it with, and store it.
 */

/** The bundled presets' files, by lowercase name (PresetManager builds its first list from them). */
private val bundledPresetFiles = mapOf(
    "67" to "Preset/67.vlp",
    "f2" to "Preset/f2.vlp",
    "intax" to "Preset/intax.vlp",
    "t2" to "Preset/T2.vlp",
    "z80" to "Preset/z80.vlp",
)

/** The preset's adjustments as the app ships them; null for a preset the app didn't ship. */
internal fun Preset.originalAdjustInfo(): AdjustInfo? =
    bundledPresetFiles[name.lowercase(Locale.ROOT)]?.let { PresetParser.fromAsset(it)?.config }

/** Back to the shipped adjustments (a preset the app didn't ship stays as it is). */
internal fun Preset.revertToDefault() {
    originalAdjustInfo()?.let { config.copyFrom(it) }
}

/** Stores the preset where PresetManager reads it back (preset_<name> in the "preset" store, as SavePresetsJob does). */
internal fun Preset.save() {
    MMKV.n("preset").j("preset_" + name, toJson())
}
