package photo.adjust

/** Whether the photo self-timer is counting down (set when it starts, cleared when cancelled). */
object TimerState {
    @JvmField
    var running: Boolean = false
}
