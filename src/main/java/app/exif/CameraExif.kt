/*
 * Holds the capture metadata of one photo, mostly as raw strings, and formats three of them for
 * display. Each display function parses its raw string and returns "-" when parsing throws, so an
 * empty default field shows as a dash. Aperture and shutter-speed failures are also logged; EV
 * failures are not.
 */
package app.exif

import android.media.ExifInterface
import app.camera.MeteringMode
import app.filter2.LutFilter
import app.util4.getErrorMessage2

data class CameraExif(
    var iso: String = "",
    var shutterSpeed: String = "", // 快门
    var focalLengthIn35mm: String = "", // 等效焦距
    var focalLength: String = "", // 焦距
    var aperture: String = "", // 光圈
    var ev: String = "", // 曝光 0/1
    var whiteBalance: String = "", // 白平衡
    var exposure: String = "", // 曝光
    var metering: MeteringMode = MeteringMode.Auto, // 测光
    var colorSpace: String = "", // 色彩空间
    var model: String = "", // 型号
    var lensModel: String = "", // 镜头型号
    var mode: String = "", // 拍照模式
    var format: String = "", // 分辨率/文件格式
    var flashState: String = "0",
    var filter: LutFilter? = null,
    var tempPath: String = "",
    var name: String = "",
    var id: Long = 0L,
    var hasSave: Boolean = false,
    var filePath: String = "",
    var orientation: Int = ExifInterface.ORIENTATION_NORMAL,
)
{
    fun getDisplayAperture(): String
    {
        // The value goes through toFloat before it is appended, so "2" prints as "f/2.0".
        return try
        {
            "f/" + aperture.toFloat()
        }
        catch (e: Throwable)
        {
            // Logged at error priority (6)
            com.bumptech.glide.c_2.a_4.C(6, "PreviewExifView - getUIDisplayAperture $aperture, error: ${e.getErrorMessage2()}")
            "-"
        }
    }

    fun getDisplayShutterSpeed(): String
    {
        return try
        {
            // shutterSpeed is read as seconds and inverted. "0.008" gives 125 and "1/125s". toInt
            // truncates, so "0.003" gives "1/333s".
            val st = 1 / shutterSpeed.toFloat()
            "1/" + st.toInt() + "s"
        }
        catch (e: Throwable)
        {
            // Logged at error priority (6)
            com.bumptech.glide.c_2.a_4.C(6, "PreviewExifView - getUIDisplayShutterSpeed, $shutterSpeed error: ${e.getErrorMessage2()}")
            "-"
        }
    }

    fun getDisplayEv(): String
    {
        return try
        {

            val split = ev.split("/")
            // ev is a "numerator/denominator" pair. "-2/3" gives -0.67, shown as "-0.7", and "1/3"
            // gives "+0.3". A value without "/" throws on split[1] and yields "-".
            val ev2 = split[0].toInt() * 1f / split[1].toInt()
            when
            {
                ev2 == 0F -> "0"
                ev2 > 0F ->
                {
                    "+" + String.format("%.1f", ev2)
                }
                else ->
                {
                    // The default locale is used, so the decimal separator can differ between
                    // devices.
                    String.format("%.1f", ev2)
                }
            }
        }
        catch (e: Throwable)
        {
            "-"
        }
    }
}
