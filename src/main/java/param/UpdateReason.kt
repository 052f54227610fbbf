package param

/** Why the param-adjust view rebuilds its wheel and bar lists (written to its log). */
enum class UpdateReason {
    viewInit,
    cameraModeChanged,
    /** The focus mode changed (the panel refreshes its focus-mode entry). */
    focusMode,
    /** A capture session was created (new camera ranges). */
    sessionCreated
}
