package photo.adjust

/** The burst as the preview's counter sees it: running while its frame timer is set. */
object BurstMode {
    val isActive: Boolean
        get() = BurstState.burstTimer != null

    /** Frames obtained so far in this burst. */
    val shotCount: Int
        get() = BurstState.count
}
