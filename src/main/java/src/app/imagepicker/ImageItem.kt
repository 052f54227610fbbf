package app.imagepicker

class ImageItem(val iconRes: Int, val bottomText: String, val payload: Any?) {

    /**
     * Items built this way show an empty bottom text.
     */
    constructor(iconRes: Int, payload: Any?) : this(iconRes, "", payload)

    /** The drawable shown (the iris overlay drawn on the eyes, for the iris items). */
    val resId: Int get() = iconRes

}
