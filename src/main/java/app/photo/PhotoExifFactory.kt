package app.photo

import android.os.Build
import app.camera.CameraParam
import app.exif.CameraExif
import camera.CameraController2
import camera.CameraFilterManager
import kotlin.math.roundToInt

/**
 * The EXIF a photo gets from the camera settings at the moment it is taken: ISO, exposure time in
 * seconds, focal lengths, EV as a tenths fraction, white balance, metering, device model and the
 * current filter. The aperture comes later, from the capture result.
 */
object PhotoExifFactory {
    @JvmStatic
    fun create(id: Long, param: CameraParam): CameraExif {
        val whiteBalance = CameraController2.instance?.let { if (it.autoWhiteBalance) 6500 else it.whiteBalance } ?: param.whiteBalance
        return CameraExif(
            iso = param.iso.toString(),
            shutterSpeed = (param.exposureTimeNS / 1_000_000_000.0).toString(),
            focalLengthIn35mm = param.focalLengthIn35mm.roundToInt().toString(),
            focalLength = param.focalLength.toString(),
            ev = "${(param.evRT * 10).roundToInt()}/10",
            whiteBalance = whiteBalance.toString(),
            exposure = if (param.mode == app.camera.CameraMode.Manual) "1" else "0",
            metering = param.meteringMethod,
            model = Build.MODEL,
            lensModel = Build.MANUFACTURER + " " + Build.MODEL,
            mode = param.mode.name,
            format = "${param.captureSizeForPhotoWH.width}x${param.captureSizeForPhotoWH.height}",
            filter = CameraFilterManager.currentFilter,
            id = id
        )
    }
}
