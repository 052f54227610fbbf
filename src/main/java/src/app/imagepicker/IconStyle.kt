package app.imagepicker

/** How ImageItemAdapter draws an item's icon. */
enum class IconStyle {
    Round,
    RoundStroke,
    Tint,
    /** Square tiles with a title below (65x85 dp; the effect editor's strips). */
    Square
}
