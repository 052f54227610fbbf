/*
 * Reads a whole JPEG file into memory and walks its markers to find a Valmevik data block appended
 * after the image data. Segments before start-of-scan are skipped by their length fields. At
 * start-of-scan, the rest of the bytes are searched for an end-of-image marker followed by the
 * Valmevik tag. Inside that block, a source-image record is written to a temp file and becomes the
 * manager's NoEffectSource, and an adjust-info record is Base64-decoded to JSON and passed to the
 * manager's listener. Each normal exit from the marker loop calls onScanEnded on the holder built
 * at the start.
 */
package app.imaging

import android.util.Base64
import app.bytes.ByteReader
import app.holder.TaggedHolder as ValmevikScanCallback
import imagefile.ImageFileManager
import imagefile.ImageFileInfo as ImageFileEntry
import app.image.JpegMarkers
import app.log.LogUtils
import app.file.FileUtils as StorageUtils
import app.frame.AdjustInfo
import app.imaging.ResultKind as ImageSourceType
import app.util3.AppUtils
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import okhttp3.internal.toHexString
import photo.adjust.AdjustInfoUtils
import java.io.File
import java.nio.ByteBuffer

class JpegValmevikScanner(
    private val sourceFile: File,
    private val manager: ImageFileManager
) {
    fun scan() {
        // The whole file is held in memory, and the loop below works only on this array.
        val imageByteArray = sourceFile.readBytes()
        // The holder carries the manager as primary and the file as secondary; both are cast back
        // out when a Valmevik block is found.
        val byteReader = ValmevikScanCallback(13, manager, sourceFile)
        val startLog = t6_2.k(
            StringBuilder("scanJPEGFileMarker, start ------- length: "),
            imageByteArray.size,
            "msg",
            "VLImageIO - "
        )
        c_2.a_4.C(4, startLog)
        val inputStream = ByteReader(imageByteArray)
        // Only the very first marker is checked against start-of-image; a file that starts with
        // anything else ends the scan at once.
        var firstMarker = true
        while (true) {
            val marker = inputStream.readShort()
            LogUtils.logD("VLImageIO", "scanJPEGFileMarker, marker: ${AppUtils.toHexString0x(marker.toInt())}")
            if (firstMarker) { // 第一个标记必须为 start of image
                firstMarker = false
                if (marker != JpegMarkers.startOfImage) {
                    LogUtils.logD("VLImageIO", "第一个标记不是 start of image,不是 jpeg，扫描完毕了")
                    byteReader.onScanEnded()
                    break
                }
            }

            if (marker == JpegMarkers.endOfImage) {
                byteReader.onScanEnded()
                break
            }

            // A start-of-image marker met later in the loop is only logged, and the loop reads the
            // next marker.
            if (marker == JpegMarkers.startOfImage) {
                LogUtils.logD(
                    "VLImageIO",
                    "scanJPEGFileMarker, Marker_StartOfImage available: ${inputStream.inputStream.available()}"
                )
            } else if (marker == JpegMarkers.valmevikSource) {
                // The Valmevik source length is a 4-byte int that counts its own 4 bytes, so a
                // length of 100 skips a 96-byte body.
                val lensLength = inputStream.readInt()
                LogUtils.logD("VLImageIO", "scanJPEGFileMarker, Marker_Valmevik_SourceImage len:  $lensLength")
                val lensBody = bodyLength(inputStream, lensLength, 4)
                // A body that is shorter than its header or longer than what is left ends the scan
                // rather than reading past the data.
                if (lensBody == null) {
                    byteReader.onScanEnded()
                    break
                }
                inputStream.readBytes(lensBody)
            } else if (marker == JpegMarkers.startOfScan) {
                // Scan data carries no length field, so everything after this marker is read in
                // one piece and searched byte by byte.
                val startTime = System.currentTimeMillis()
                // 读取剩余的全部字节
                val stream = inputStream.inputStream
                val available = stream.available()
                val remains: ByteArray
                // A negative count from available() is logged and treated as no remaining bytes,
                // which leads to the branch that ends the scan.
                if (available < 0) {
                    val warning =
                        "readRemain, warning: 发现剩余长度为 负数！$available, UInt: ${available.toLong() and 0xffffffffL}"
                    c_2.b()
                    c_2.a_4.C(4, "ByteReader - $warning")
                    remains = ByteArray(0)
                } else {
                    remains = ByteArray(available)
                    stream.read(remains)
                }
                if (remains.isNotEmpty()) {
                    val buffer = ByteBuffer.wrap(remains)
                    // 遍历所有可能的短整型位置
                    for (i in 0..remains.size - 4) {
                        // 设置buffer位置并读取短整型
                        buffer.position(i)
                        val current = buffer.short
                        buffer.position(i + 2)
                        val next = buffer.short

                        // The first offset where end-of-image is directly followed by the Valmevik
                        // tag wins; any later match is never looked at.
                        if (current == JpegMarkers.endOfImage && next == JpegMarkers.valmevikTag) {
                            c_2.b()
                            c_2.a_4.C(
                                4,
                                "VLImageIO - scanJPEGFileMarker, 找到了 Valmevik 数据，耗时：${System.currentTimeMillis() - startTime}ms"
                            )
                            // The Valmevik records start right after the two 2-byte markers, hence
                            // i + 4.
                            val valmevikBytes = remains.sliceArray(i + 4 until remains.size)
                            val parseStart = System.currentTimeMillis()
                            val valmevikReader = ByteReader(valmevikBytes)
                            // 逐块解析 Valmevik 数据：源图、调整信息（Base64 JSON），遇到结束标记停止
                            while (valmevikReader.inputStream.available() > 0) {
                                // Each record begins with a 2-byte tag; source and adjust-info
                                // records then carry a 4-byte length that includes itself.
                                val tag = valmevikReader.readShort()
                                val target = byteReader.primary as ImageFileManager
                                if (tag == JpegMarkers.valmevikSource) {
                                    // A bad length stops record parsing, but control still goes on
                                    // to close the reader and end the scan.
                                    val sourceLength = bodyLength(valmevikReader, valmevikReader.readInt(), 4) ?: break
                                    val sourceBytes = valmevikReader.readBytes(sourceLength)
                                    LogUtils.logI("ImageFileManager", "onFoundValmevikImage 发现varlens图片 index: 0")
                                    val files = target.effectFiles
                                    val previous = files[ImageSourceType.NoEffectSource]
                                    // The current unedited source is kept as EffectedResult before
                                    // the entry is replaced by the embedded source image.
                                    if (previous != null) {
                                        files[ImageSourceType.EffectedResult] = previous
                                    }
                                    // The temp name is the scanned file's name plus ".source", so
                                    // photo.jpg becomes photo.jpg.source in the temp directory,
                                    // and scanning the same file again overwrites it.
                                    target.sourcePath = StorageUtils.getDirPath("temp") + File.separator +
                                            (byteReader.secondary as File).name + ".source"
                                    val file = File(target.sourcePath as String)
                                    file.writeBytes(sourceBytes)
                                    files[ImageSourceType.NoEffectSource] = ImageFileEntry(file)
                                    LogUtils.logI("ImageFileManager", "onFoundValmevikImage 更新NoEffectSource 结束")
                                } else if (tag == JpegMarkers.valmevikAdjustInfo) {
                                    val infoLength = bodyLength(valmevikReader, valmevikReader.readInt(), 4) ?: break
                                    val infoBytes = valmevikReader.readBytes(infoLength)
                                    val encoded = String(infoBytes, Charsets.UTF_8)
                                    // Whitespace is stripped first, so Base64 text broken over
                                    // lines still decodes.
                                    val base64 = encoded.replace(Regex("\\s"), "")
                                    // Strict NO_WRAP decoding is tried first; if it throws
                                    // IllegalArgumentException, DEFAULT is tried, and if that also
                                    // fails the result is null and only logged.
                                    val decoded: ByteArray? = try {
                                        Base64.decode(base64, Base64.NO_WRAP)
                                    } catch (e: IllegalArgumentException) {
                                        try {
                                            Base64.decode(base64, Base64.DEFAULT)
                                        } catch (e1: Exception) {
                                            val error = t6_2.h("VLImageIO - ", "Base64 解码失败: " + e1.message)
                                            c_2.a_4.C(6, error)
                                            null
                                        }
                                    }
                                    if (decoded != null) {
                                        val json = String(decoded, Charsets.UTF_8)
                                        c_2.b()
                                        c_2.a_4.C(4, "VLImageIO - parseValmevikData, found json: $json")
                                        val adjustInfo = AdjustInfoUtils.parse(json)
                                        c_2.b()
                                        c_2.a_4.C(4, "ImageFileManager - onFoundValmevikAdjustInfo 发现 adjust info")
                                        // If the manager has no listener, the parsed adjust info
                                        // is dropped silently.
                                        target.adjustInfoReceiver?.applyAdjustInfo(adjustInfo)
                                    } else {
                                        c_2.b()
                                        c_2.a_4.C(6, "VLImageIO - 无法解析 Base64 数据")
                                    }
                                } else if (tag == JpegMarkers.valmevikEnd) {
                                    break
                                }
                            }
                            val parseLog = "parseValmevikData, 结束了 ${System.currentTimeMillis() - parseStart}"
                            c_2.b()
                            c_2.a_4.C(4, "VLImageIO - $parseLog")
                            // A failure to close the record reader is logged and does not stop the
                            // scan from ending normally.
                            try {
                                valmevikReader.inputStream.close()
                            } catch (e: Throwable) {
                                val error = t6_2.h("ByteReader - ", "release, inputStream.close(): " + e.message)
                                c_2.a_4.C(6, error)
                            }
                            byteReader.onScanEnded()
                            // return is used because break here would only leave the for loop;
                            // onScanEnded has already been called on the line before.
                            return
                        }
                    }
                    // Reached only when no end-of-image + valmevik tag pair was found.
                    c_2.b()
                    c_2.a_4.C(4, "VLImageIO - scanJPEGFileMarker, 扫描完毕，普通jepg文件")
                    byteReader.onScanEnded()
                    break
                } else {
                    // This branch runs when no bytes follow start-of-scan, including when
                    // available() was negative.
                    LogUtils.logI("VLImageIO", "scanJPEGFileMarker, 扫描完毕，剩余长度为 0 或者小于 0，无法继续了")
                    byteReader.onScanEnded()
                    break
                }
            } else {
                // Standard segments give a 2-byte length that includes itself; it is read as a
                // signed short.
                val lengthBytes = inputStream.readShort()
                val byteLength = lengthBytes.toInt()
                // Masking turns the signed short into its unsigned value, so a raw -2 (0xFFFE)
                // becomes 65534 and a 65532-byte body is skipped.
                val lenInt = byteLength and 0xffff
                // The hex string is built only for the log line below.
                var lenHex = lengthBytes.toInt().toHexString()
                if (!lenHex.startsWith("0x")) {
                    lenHex = "0x" + lenHex.padStart(4, '0')
                }
                LogUtils.logI(
                    "VLImageIO",
                    "scanJPEGFileMarker, lenShort: $lenHex $lengthBytes lenInt: ${AppUtils.toHexString0x(lenInt)} $lenInt"
                )
                val segmentBody = bodyLength(inputStream, lenInt, 2)
                if (segmentBody == null) {
                    byteReader.onScanEnded()
                    break
                }
                inputStream.readBytes(segmentBody)
            }
        }
    }

    /**
     * Returns the body size after the length header, or null if the length is smaller than the
     * header or the body would run past the reader's remaining bytes; length 10 with header 2 and
     * 5 bytes left gives 8 > 5, so null.
     */
    private fun bodyLength(reader: ByteReader, length: Int, headerSize: Int): Int? {
        if (length < headerSize) return null
        val body = length - headerSize
        return if (body <= reader.inputStream.available()) body else null
    }
}

/** The manager's listener, which takes the adjust info found in the file (EffectListener.onResult). */
private val ImageFileManager.adjustInfoReceiver: EffectListener?
    get() = listener as EffectListener?

private fun EffectListener.applyAdjustInfo(info: AdjustInfo) = onResult(info)
