package param

/** When a wheel scale's label (sub text) shows: always, or only while the wheel is at it. */
enum class LabelShowMode {
    Always,
    ShowWhenActive
}
