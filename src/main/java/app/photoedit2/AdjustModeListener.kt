package app.photoedit2

/**
 * Listener of the adjust panel: an advanced panel was picked (reaching implementers through
 * whichever of the three names they override) and a slider started changing.
 */
interface AdjustModeListener {
    fun onAdvancedAdjust(advancedAdjust: AdjustMode) {}

    fun onAdvancedAdjustSelected(advancedAdjust: AdjustMode) {
        onAdvancedAdjust(advancedAdjust)
    }

    fun onAdjustModeSelected(mode: AdjustMode) {
        onAdvancedAdjustSelected(mode)
    }

    fun onAdjustStarted(effect: Any) {}

    /** The last value of a drag, 500 ms after it stopped changing (TaskRunnable kind 17). */
    fun onAdjustChanged(effect: Any) {}
}
