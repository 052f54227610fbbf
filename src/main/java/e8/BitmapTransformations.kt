package e8

/*
 * Glide's bitmap transformations (com.bumptech.glide.load.resource.bitmap) under the names the
 * minified app calls them by.
 */

/** Scales the image to fill the target and crops the overflow. */
typealias h_2 = com.bumptech.glide.load.resource.bitmap.CenterCrop

/** Rounds the corners with the given radius in pixels. */
typealias b0_2 = com.bumptech.glide.load.resource.bitmap.RoundedCorners
