package app.croptool

/** Crop tool buttons: 1 flips horizontally, 2 flips vertically, 3 rotates by 90 degrees. */
interface CropActionListener {
    fun onCropAction(cropAction: Int)
}
