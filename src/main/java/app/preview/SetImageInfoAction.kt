/*
 * Puts the given EXIF data on the item's EXIF view, and does nothing when it is null.
 */
package app.preview

import app.exif.CameraExif

/**
 * 在协程中把EXIF信息设置到条目的EXIF视图上。
 */
class SetImageInfoAction(private val itemView: ScaledImageItem, private val info: CameraExif?) {

  fun invoke() {
    info?.let { itemView.exifView.setImageInfo(it) }
  }
}
