package app.transform

// Glide's bitmap transformations under the names the editor's frame and logo lists use.

/** Scales the image to fill the target and crops the overflow (Glide CenterCrop). */
typealias CropTransformation = com.bumptech.glide.load.resource.bitmap.CenterCrop

/** Rounds the corners with the given radius in pixels (Glide RoundedCorners). */
typealias RoundedCornerTransformation = com.bumptech.glide.load.resource.bitmap.RoundedCorners
