package app.exif

/**
 * One self-timer choice of the timer menu: its label, its icon, the delay in seconds (0 = off) and
 * whether it is the selected row.
 */
data class TimerItem(
    val text: String,
    val iconSrc: Int,
    val timer: Int,
    var isSelected: Boolean
) {
    val seconds: Int get() = timer

    /** The shot button's name for [timer]: 0 when the timer is off. */
    val timerState: Int get() = timer

    /** The icon resource, shown by the timer button. */
    val tag: Int get() = iconSrc
}
