package app.camera2

import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope

/** Stores each preset in the "preset" MMKV under preset_<name>, where PresetManager reads them back. */
class SavePresetsJob(val presets: List<Preset>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val store = MMKV.n("preset")
        for (preset in presets) {
            store.j("preset_" + preset.name, preset.toJson())
        }
    }
}
