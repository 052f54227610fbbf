package camera

import app.exif.ParamType

/** Shared time-lapse UI state: whether the preview stays on while shooting, and the last wheel change. */
object TimeLapseState {
    @JvmField var previewOpen: Boolean = true
    @JvmField var lastChangeTime: Long = 0L
    @JvmField var lastChangedKey: ParamType = ParamType.Unspecified
}
