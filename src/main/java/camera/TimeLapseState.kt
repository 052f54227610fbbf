package camera

import app.exif.ParamType

/** Shared time-lapse UI state: whether the preview stays on while shooting, and the last wheel change. */
object TimeLapseState {
    /** The time-lapse "keep preview on" switch: BurstCaptureState.isEnabled, which the bulb and preview read. */
    var previewOpen: Boolean
        get() = BurstCaptureState.isEnabled
        set(value) {
            BurstCaptureState.isEnabled = value
        }
    @JvmField var lastChangeTime: Long = 0L
    @JvmField var lastChangedKey: ParamType = ParamType.Unspecified
}
