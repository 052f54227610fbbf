/*
 * Reads rotation data from an encoded image's parsed metadata, both for mirrored EXIF orientations
 * and for right-angle auto rotation.
 */
package image.rotation

import hb.RotationOptions
import ia.IntegerList
import java.util.Collections
import nb.EncodedImage

object ImageRotationUtil {
  @JvmField
  val INVERTED_EXIF_ORIENTATIONS: IntegerList =
      IntegerList(4).apply { Collections.addAll(this, 2, 7, 4, 5) }

  /**
   * Throws IllegalArgumentException unless the orientation is 2, 7, 4 or 5. Since `index` is
   * always below `size`, `index % size` equals `index`, so an orientation of 7 gives index 1 and
   * returns 7. `rotationOptions` is unused.
   */
  @JvmStatic
  fun getExifRotation(rotationOptions: RotationOptions?, encodedImage: EncodedImage): Int {
    encodedImage.parseMetadataIfNeeded()

    val exifOrientation = encodedImage.exifOrientation

    val index = INVERTED_EXIF_ORIENTATIONS.indexOf(exifOrientation)

    require(index >= 0) { "Only accepts inverted exif orientations" }

    return INVERTED_EXIF_ORIENTATIONS[index % INVERTED_EXIF_ORIENTATIONS.size]
  }

  /**
   * `rotationOptions` is unused. An angle such as 45 or -1 returns 0.
   */
  @JvmStatic
  fun getAutoRotateAngle(rotationOptions: RotationOptions, encodedImage: EncodedImage): Int {
    var angle: Int
    encodedImage.parseMetadataIfNeeded()

    angle = encodedImage.rotationAngle

    // Only right-angle rotations are applied, anything else means no rotation
    angle =
        if (angle == 90 || angle == 180 || angle == 270) {
          encodedImage.parseMetadataIfNeeded()
          encodedImage.rotationAngle
        } else 0

    return angle
  }
}
