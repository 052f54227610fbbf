package app.image

import java.nio.charset.Charset

/**
 * JPEG markers, and the app's own ones for the data it appends after a JPEG's end of image: the
 * tag, the source (attached) image block, the adjust-info JSON block and the end. The app's four
 * values are set here (the JPEG ones are the standard's); each c_2 name stands for the same value.
 */
object JpegMarkers {
    @JvmField val startOfImage: Short = 0xFFD8.toShort()
    @JvmField val endOfImage: Short = 0xFFD9.toShort()
    @JvmField val startOfScan: Short = 0xFFDA.toShort()

    @JvmField val valmevikTag: Short = 0x564C
    @JvmField val valmevikSource: Short = 0x0001
    @JvmField val valmevikAdjustInfo: Short = 0x0002
    @JvmField val valmevikEnd: Short = 0x00FF

    @JvmField val markerAttach: Short = valmevikTag
    @JvmField val markerAttachType: Short = valmevikSource
    @JvmField val markerJson: Short = valmevikAdjustInfo
    @JvmField val markerEnd: Short = valmevikEnd

    @JvmField val utf8: Charset = Charsets.UTF_8
}
