package app.image

import android.graphics.Bitmap
import android.util.Base64
import app.frame.AdjustInfo
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.OutputStream

/**
 * Writes one photo file that keeps its edit (MediaSaveHelper.saveMultipleImages): the rendered
 * image as the JPEG itself, then after its end of image the app's block that JpegValmevikScanner
 * reads back: the tag (JpegMarkers.valmevikTag), the unedited source image as a JPEG
 * (valmevikSource), the adjust info as Base64 JSON (valmevikAdjustInfo) and the end marker. Each
 * block's int length counts its own 4 bytes. Both images are written at JPEG quality 100, as the
 * camera's plain save does. With no rendered image nothing is written.
 */
fun writeValmevikJpeg(
    getImage: () -> ImageDecodeResult?,
    getSourceImage: () -> ImageDecodeResult?,
    adjustInfo: AdjustInfo,
    out: OutputStream
) {
    val image = getImage() ?: return
    val data = DataOutputStream(out)
    data.write(jpegBytes(image))
    data.writeShort(JpegMarkers.valmevikTag.toInt())
    val source = getSourceImage()
    if (source != null) {
        val sourceBytes = jpegBytes(source)
        data.writeShort(JpegMarkers.valmevikSource.toInt())
        data.writeInt(sourceBytes.size + 4)
        data.write(sourceBytes)
    }
    val json = Base64.encode(adjustInfo.toJSON().toString().toByteArray(JpegMarkers.utf8), Base64.NO_WRAP)
    data.writeShort(JpegMarkers.valmevikAdjustInfo.toInt())
    data.writeInt(json.size + 4)
    data.write(json)
    data.writeShort(JpegMarkers.valmevikEnd.toInt())
    data.flush()
    out.close()
}

private fun jpegBytes(bitmap: Bitmap): ByteArray =
    ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()
