package preset

/** A preset strip row under the editor's preset list's name. */
typealias PresetItem = presets.CameraItem
