package app.imagepicker

/** How ImageItemAdapter draws an item's icon. */
enum class IconStyle {
    Round,
    RoundStroke,
    Tint
}
