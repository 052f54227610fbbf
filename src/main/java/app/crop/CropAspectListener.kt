package app.crop

/** Told when the crop view took a new aspect ratio. */
interface CropAspectListener {
    fun onCropAspectRatioChanged()
}
