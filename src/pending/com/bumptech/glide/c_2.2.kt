package com.bumptech.glide

import app.frame.AdjustInfo
import app.image.JpegMarkers
import okhttp3.internal.toHexString
import app.util6.AppUtils
import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import logging.LogUtils

// The rest of c_2.Companion: this member goes back into c_2.kt once app.frame.AdjustInfo and the
// AppUtils object (writeShort, intToBytes) compile.

        @JvmStatic
        @Throws(IOException::class)
        fun writeMultipleImageToJpeg(
            baseImage: () -> Bitmap,
            attachImage: () -> Bitmap,
            adjustInfo: AdjustInfo?,
            stream: OutputStream
        ) {
            val buffer: ByteArrayOutputStream = ByteArrayOutputStream()

            var t =System.currentTimeMillis()
            val baseImageBitmap: Bitmap = baseImage()
            LogUtils.debug("VLImageIO", "writeMultipleImageToJPEGFile, getBaseImage: ${System.currentTimeMillis() - t}")
            t = System.currentTimeMillis()
            baseImageBitmap.compress(Bitmap.CompressFormat.JPEG, 85, buffer)
            LogUtils.debug("VLImageIO", "writeMultipleImageToJPEGFile, compress baseImage: ${System.currentTimeMillis() - t}")
            // Each bitmap is recycled right after compression, so the attach bitmap is only
            // produced once the base one is released. Neither bitmap can be used after this call.
            baseImageBitmap.recycle() // 释放内存
            val baseImageJpeg = buffer.toByteArray()

            val attachBuffer = ByteArrayOutputStream()
            t = System.currentTimeMillis()
            val attachImageBitmap = attachImage()
            LogUtils.debug("VLImageIO", "writeMultipleImageToJPEGFile, getAttachImage: ${System.currentTimeMillis() - t}")
            t = System.currentTimeMillis()
            attachImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, attachBuffer)
            LogUtils.debug("VLImageIO", "writeMultipleImageToJPEGFile, compress attach image: ${System.currentTimeMillis() - t}")
            attachImageBitmap.recycle()
            val attachImageJpeg = attachBuffer.toByteArray()

            LogUtils.debug("VLImageIO", "writeMultipleImageToJPEGFile baseImageJpeg: ${baseImageJpeg.size} attachImage: ${attachImageJpeg.size} finalLen: ${buffer.size()}")
            // The base JPEG goes first so ordinary decoders see a complete image. The attachment
            // and JSON blocks follow it, and the stream ends with markerEnd.
            stream.write(baseImageJpeg)

            // write attachImage
            AppUtils.writeShort(stream, JpegMarkers.markerAttach)
            AppUtils.writeShort(stream, JpegMarkers.markerAttachType)
            // The length field counts the payload plus 4.
            stream.write(AppUtils.intToBytes(attachImageJpeg.size + 4))
            LogUtils.debug("VLImageIO", "writeMultipleImageToJPEGFile 写入附加图片大小: ${attachImageJpeg.size} ${attachImageJpeg.size.toHexString()}")
            stream.write(attachImageJpeg)

            // write json metadata
            if (adjustInfo != null) {
                AppUtils.writeShort(stream, JpegMarkers.markerJson)
                val json = adjustInfo.toJsonString()
                LogUtils.info("VLImageIO", "writeMultipleImageToJPEGFile, json: $json")
                // NO_WRAP keeps the encoded JSON free of line breaks.
                val encodedStr = Base64.encodeToString(json.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)
                LogUtils.info("VLImageIO", "writeMultipleImageToJPEGFile, base64: $encodedStr")
                val jsonBytes: ByteArray = encodedStr.toByteArray(JpegMarkers.utf8)
                stream.write(AppUtils.intToBytes(jsonBytes.size + 4))
                stream.write(jsonBytes)
            }

            AppUtils.writeShort(stream, JpegMarkers.markerEnd)
            // This closes the caller's stream, so nothing more can be written to it afterwards.
            stream.close()
        }

        /** writeMultipleImageToJpeg under its short name, for providers typed loosely (any Function0 yielding a Bitmap). */
        @JvmStatic
        @Throws(IOException::class)
        fun o(baseImage: () -> Any?, attachImage: () -> Any?, adjustInfo: AdjustInfo?, stream: OutputStream) =
            writeMultipleImageToJpeg({ baseImage() as Bitmap }, { attachImage() as Bitmap }, adjustInfo, stream)
