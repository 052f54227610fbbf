package app.imagepicker

class ImageItem(val iconRes: Int, val bottomText: String, val payload: Any?) {

    /**
     * Items built this way show an empty bottom text.
     */
    constructor(iconRes: Int, payload: Any?) : this(iconRes, "", payload)

}
