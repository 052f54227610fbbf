package helper

/** While locked, a zoom change never switches to another lens. */
object LensSwitchGuard {
    @JvmField
    var isLocked: Boolean = false
}
