package camera

/**
 * How the photo and video aspect ratios relate. Default keeps one ratio per capture mode, each
 * saved under its own key; Sync makes a change apply to both.
 */
enum class AspectSyncMode {
    Default,
    Sync
}

object AspectSettings {
    @JvmField
    var syncMode: AspectSyncMode = AspectSyncMode.Default
}
