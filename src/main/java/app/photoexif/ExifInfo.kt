package app.photoexif

import app.camera.CameraParam
import app.exif.CameraExif
import app.photo.PhotoExifFactory

/** The EXIF a photo gets from the settings it was taken with (see [PhotoExifFactory.create]). */
fun createExifInfo(id: Long, param: CameraParam): CameraExif = PhotoExifFactory.create(id, param)
