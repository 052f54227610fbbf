package param

/** Why the param-adjust view rebuilds its wheel and bar lists (written to its log). */
enum class UpdateReason {
    viewInit,
    cameraModeChanged,
    sessionCreated
}
