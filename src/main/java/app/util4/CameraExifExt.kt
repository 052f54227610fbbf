package app.util4

import app.camera.CameraParam
import app.exif.CameraExif
import app.photo.PhotoExifFactory

/** The EXIF for the photo with this id, from the camera settings it was taken with. */
fun Long.createCameraExif(param: CameraParam): CameraExif = PhotoExifFactory.create(this, param)
