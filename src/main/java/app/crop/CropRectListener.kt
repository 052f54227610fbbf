package app.crop

/** Told when the crop rect of the crop view changed. */
interface CropRectListener {
    fun onCropRectUpdated()
}
