/*
 * Collects static helpers: a writer that puts a second JPEG and optional Base64 JSON after a base
 * JPEG, framed by marker shorts; a file logger that init must set up before the log helpers run;
 * color math (luminance, alpha, hue rotation, HSV); Bundle page comparison; view and attribute
 * helpers; a transport-stream PCR reader; and a lenient %s formatter. The shared state is logger
 * plus the initialized flag. init assigns both, and checkInitialized guards logVerbose and m.
 * ensureDefaultOptions also caches an options object on its receiver.
 */
package com.bumptech.glide
import app.frame.AdjustInfo
import app.image.JpegMarkers
import okhttp3.internal.toHexString
import app.util6.AppUtils

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.util.Base64
import android.view.View
import android.widget.Button
import androidx.annotation.StyleableRes
import color.ColorVector
import color.HsvColor
import com.afollestad.materialdialogs.internal.button.DialogActionButton
import app.ui.action.LogLevelConfig
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.cos
import kotlin.math.sin
import logging.FileLogWriter
import logging.LogUtils
import za.q_2

abstract class c_2 : fh.a {
    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun writeMultipleImageToJpeg(
            baseImage: () -> Bitmap,
            attachImage: () -> Bitmap,
            adjustInfo: AdjustInfo?,
            stream: OutputStream
        ) {
            // Output layout: the base JPEG, then markerAttach, markerAttachType, a length field
            // and the attach JPEG. If adjustInfo is given, markerJson, a length field and the
            // Base64 JSON follow. markerEnd comes last. Each length field counts its payload plus
            // 4. Example: a 1000-byte attach JPEG gets the length 1004.
            val buffer: ByteArrayOutputStream = ByteArrayOutputStream()

            var t =System.currentTimeMillis()
            // The images come from providers, so each bitmap is built only when needed. The base
            // bitmap is recycled right after it is compressed, before attachImage() runs, so the
            // two full bitmaps are never held together.
            val baseImageBitmap: Bitmap = baseImage()
            LogUtils.debug("VLImageIO", "writeMultipleImageToJPEGFile, getBaseImage: ${System.currentTimeMillis() - t}")
            t = System.currentTimeMillis()
            // The base image uses quality 85 and the attach image uses 100, so the attached copy
            // loses less detail than the visible one.
            baseImageBitmap.compress(Bitmap.CompressFormat.JPEG, 85, buffer)
            LogUtils.debug("VLImageIO", "writeMultipleImageToJPEGFile, compress baseImage: ${System.currentTimeMillis() - t}")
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
            stream.write(baseImageJpeg)

            // write attachImage
            AppUtils.writeShort(stream, JpegMarkers.markerAttach)
            AppUtils.writeShort(stream, JpegMarkers.markerAttachType)
            stream.write(AppUtils.intToBytes(attachImageJpeg.size + 4))
            LogUtils.debug("VLImageIO", "writeMultipleImageToJPEGFile 写入附加图片大小: ${attachImageJpeg.size} ${attachImageJpeg.size.toHexString()}")
            stream.write(attachImageJpeg)

            // write json metadata
            if (adjustInfo != null) {
                AppUtils.writeShort(stream, JpegMarkers.markerJson)
                val json = adjustInfo.toJsonString()
                LogUtils.info("VLImageIO", "writeMultipleImageToJPEGFile, json: $json")
                // The JSON goes out as Base64 with NO_WRAP, so the payload is one run of ASCII
                // with no line breaks. The length field below counts these encoded bytes, not the
                // raw JSON.
                val encodedStr = Base64.encodeToString(json.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)
                LogUtils.info("VLImageIO", "writeMultipleImageToJPEGFile, base64: $encodedStr")
                val jsonBytes: ByteArray = encodedStr.toByteArray(JpegMarkers.utf8)
                stream.write(AppUtils.intToBytes(jsonBytes.size + 4))
                stream.write(jsonBytes)
            }

            AppUtils.writeShort(stream, JpegMarkers.markerEnd)
            // This method closes the caller's stream, so nothing more can be written to it
            // afterwards.
            stream.close()
        }

        /** writeMultipleImageToJpeg under its short name, for providers typed loosely (any Function0 yielding a Bitmap). */
        @JvmStatic
        @Throws(IOException::class)
        fun o(baseImage: () -> Any?, attachImage: () -> Any?, adjustInfo: AdjustInfo?, stream: OutputStream) =
            writeMultipleImageToJpeg({ baseImage() as Bitmap }, { attachImage() as Bitmap }, adjustInfo, stream)

        /**
         * Equals Long.MIN_VALUE + 1. readPcrTimestamp returns it for every case it rejects.
         */
        private const val TIME_UNSET = -9223372036854775807L

        /**
         * lateinit: reading it before init throws. The log helpers call checkInitialized first so
         * the error names XLog instead.
         */
        @JvmStatic
        lateinit var logger: lb.b_2

        @JvmField
        var initialized = false

        /**
         * Two Bundles match when their PAGE and PAGE_SIZE ints are equal, with a missing key read
         * as -1. A null Bundle counts as one with neither key. Example: null compared with an
         * empty Bundle returns true, but null compared with a Bundle holding PAGE=0 returns false.
         */
        @JvmStatic
        fun areBrowsePagesEqual(one: Bundle?, two: Bundle?): Boolean {
            if (one === two) return true
            if (one == null) {
                // two is not null!
                return two!!.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                two.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            } else if (two == null) {
                // one is not null.
                return one.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                one.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            }
            return one.getInt("android.media.browse.extra.PAGE", -1) ==
            two.getInt("android.media.browse.extra.PAGE", -1) &&
            one.getInt("android.media.browse.extra.PAGE_SIZE", -1) ==
            two.getInt("android.media.browse.extra.PAGE_SIZE", -1)
        }

        @JvmStatic
        fun checkInitialized() {
            if (!initialized) {
                throw IllegalStateException("Do you forget to initialize XLog?")
            }
        }

        /** The call sites' name for [checkInitialized]; GlideLog/ImageUtils/LogUtils use the other two. */
        @JvmStatic
        fun b() = checkInitialized()

        /**
         * Same check as checkInitialized, under another name.
         */
        @JvmStatic
        fun ensureInit() = checkInitialized()

        @JvmStatic
        fun ensureInitialized() = checkInitialized()

        /** [logger] as `Logger.instance`. */
        @JvmStatic
        val instance: lb.b_2
            get() = logger

        /**
         * Sets up the app's file log under filesDir/log (what feedback zips). The Application calls
         * this at start; a later call replaces the logger.
         */
        @JvmStatic
        @Synchronized
        fun init(context: Context) {
            // The value passed is seven days in milliseconds, 604,800,000, handed to the writer
            // before the logger is built on it.
            val writer = FileLogWriter(File(context.filesDir, "log"))
            writer.deleteOlderThan(7 * 24 * 60 * 60 * 1000L)
            logger = lb.b_2(LogLevelConfig(Log.VERBOSE), writer)
            // Set only after logger is assigned, so a passing checkInitialized means logger can be
            // read.
            initialized = true
        }

        @JvmStatic
        fun p4.d.getActionButton(which: p4.h_2): DialogActionButton {
            // which.index selects the button from actionButtons. If buttonsLayout is null, this
            // throws instead of returning null.
            return view.buttonsLayout
                ?.actionButtons
                ?.get(which.index)
                ?: throw IllegalStateException("The dialog does not have an attached buttons layout.")
        }

        @JvmStatic
        fun Context.resolveDrawable(attrs: TypedArray, @StyleableRes key: Int): Drawable? {
            val resourceId = attrs.getResourceId(
                key,
                Resources.ID_NULL
            )
            // Resources.ID_NULL is 0, the default when the attribute is absent or has no resource.
            // In that case the method returns null instead of loading anything.
            return if (resourceId == Resources.ID_NULL) {
                null
            } else {
                getDrawable(resourceId)
            }
        }

        @JvmStatic
        fun ab.b_2.ensureDefaultOptions(): ab.e_2 {
            // Builds the defaults once and stores them in p. Later calls return that same
            // instance, so changes a caller makes to it are kept for the next caller.
            if (p==null) {
                p = ab.e_2().apply {
                    a = ab.d.BITMAP_ONLY
                    b = false
                    c = null
                    d = 0
                    e =0f
                    f = 0
                    g =0f
                }
            }
            return p!!;
        }

        @JvmStatic
        fun TypedArray.parseStyleEnum(@StyleableRes key: Int): m4.a? {
            // -2 is the sentinel for an absent attribute and ends in the throw. An explicit -1
            // means null, and 0 to 8 each map to one q_2 value. Any other number also throws.
            return when (getInt(key, -2)) {
                -1 -> null
                0 -> q_2.i
                1 -> q_2.h
                2 -> q_2.f
                3 -> q_2.g
                4 -> q_2.b
                5 -> q_2.d
                6 -> q_2.c
                7 -> q_2.j
                8 -> q_2.e
                else -> throw RuntimeException("XML attribute not specified!")
            }
        }


        @JvmStatic
        fun View.isRtl(): Boolean {
            return resources.configuration.layoutDirection ==
                    View.LAYOUT_DIRECTION_RTL
        }

        @JvmStatic
        fun View.isVisible(): Boolean {
            // A Button counts as visible only if it is VISIBLE and its trimmed text is not blank.
            // Example: a visible Button whose text is "  " returns false. Other views go by
            // visibility alone, so INVISIBLE and GONE both give false.
            return if (this is Button) {
                val button: Button = this
                if (button.visibility == View.VISIBLE) {
                    val text: CharSequence =
                        button.text.trim()
                    !text.isBlank()
                } else {
                    false
                }
            } else {
                visibility == View.VISIBLE
            }
        }

        @JvmStatic
        fun x1.q_2.readPcrTimestamp(pesStartPosition: Int, pid: Int): Long {
            G(pesStartPosition)
            if (a() < 5) {
                return TIME_UNSET
            }
            val packetHeader: Int = g()
            // packet flagged as erroneous
            if (packetHeader and 0x800000 != 0) {
                return TIME_UNSET
            }
            // packet belongs to another PID
            if ((packetHeader and 0x1FFF00) shr 8 != pid) {
                return TIME_UNSET
            }
            // The timestamp is read only if header bit 0x20 is set and the u() and a() checks
            // pass. Otherwise TIME_UNSET is returned.
            if (packetHeader and 0x20 != 0 && u() >= 7 && a() >= 7 && u() and 0x10 == 0x10) {
                val pcrBufferData = ByteArray(6)
                e(0, pcrBufferData, 6)
                // Builds a 33-bit value: 8 bits from each of bytes 0 to 3, then the top bit of
                // byte 4. Masking with 0xFF first stops negative bytes from sign-extending. Infix
                // shl and 'and' apply left to right, so each byte is masked before it is shifted.
                return (pcrBufferData[0].toLong() and 0xFFL shl 25) or
                        (pcrBufferData[1].toLong() and 0xFFL shl 17) or
                        (pcrBufferData[2].toLong() and 0xFFL shl 9) or
                        (pcrBufferData[3].toLong() and 0xFFL shl 1) or
                        (pcrBufferData[4].toLong() and 0xFFL shr 7)
            }
            return TIME_UNSET
        }

        @JvmStatic
        fun Int.toHsv(): HsvColor {
            val hsl = FloatArray(3)
            Color.RGBToHSV(Color.red(this), Color.green(this), Color.blue(this), hsl)
            // RGBToHSV gives hue in degrees and s and v in 0..1, so hue is scaled to 0..1 as well.
            // Example: pure blue gives 240/360 ≈ 0.667.
            hsl[0] /= 360f
            return HsvColor().apply {
                h = hsl[0]
                s = hsl[1]
                v = hsl[2]
            }
        }

        @JvmStatic
        fun logVerbose(msg: String) {
            checkInitialized()
            // Level 2 is Android's Log.VERBOSE value. m below uses 3, Log.DEBUG.
            logger.C(2, msg)
        }

        /** Debug line (level 3): the one-argument form some callers use. */
        @JvmStatic
        fun m(msg: String) {
            checkInitialized()
            logger.C(3, msg)
        }

        /*
        * 灰度(Intensity): (R+G+B)/3

        加权灰度(Weight Intensity):WR+WG+WB=1
        其中
        WR=0.299, WG=0.587, WB=0.114
        */
        @JvmStatic
        fun Int.getLuminance(): Float {
            val r = Color.red(this) / 255f
            val g = Color.green(this) / 255f
            val b = Color.blue(this) / 255f

            // The weights add up to 1, so white gives 1.0 and black gives 0. g(color) gives the
            // same result by scaling after the sum.
            val L = b * 0.114f + (g * 0.587f + r * 0.299f)
            return L;
        }

        @JvmStatic
        fun withAlpha(alphaPercentage: Float, baseColor: Int): Int {
            // toInt truncates. Example: 0.5 gives 127, not 128. The RGB channels of baseColor are
            // kept and its old alpha is dropped.
            val alpha = (255 * alphaPercentage).toInt()
            val color = Color.argb(
                alpha,
                Color.red(baseColor),
                Color.green(baseColor),
                Color.blue(baseColor)
            )
            return color
        }

        /** The call sites' name for [withAlpha]. */
        @JvmStatic
        fun n(alphaPercentage: Float, baseColor: Int): Int = withAlpha(alphaPercentage, baseColor)

        /** Perceived brightness (luma, Rec. 601 weights) of an RGB color, 0..1. */
        @JvmStatic
        fun g(color: Int): Float =
            (0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color)) / 255f

        @JvmStatic
        fun rotateHue(degrees: Float, baseColor: Int): Int {
            val radian = degrees / 180f * Math.PI
            val r = Color.red(baseColor) / 255f
            val g = Color.green(baseColor) / 255f
            val b = Color.blue(baseColor) / 255f
            val vector = ColorVector(r, g, b)

            // 0.57735 is about 1/√3, so w is the unit vector along the gray axis r=g=b, and the
            // hue turns around that axis.
            val w = ColorVector(0.57735f, 0.57735f, 0.57735f)

            val u3a = cos(radian).toFloat()
            val u3b = sin(radian).toFloat()

            val m3a = m4.a.t(vector, u3a)
            // These three values form the cross product w × v. Together with cos·v and
            // (1−cos)(w·v)w, they make the three terms of a rotation of v about w by the given
            // angle.
            val m3b_a = 0.57735f * b - 0.57735f * g
            val m3b_b = 0.57735f * r - 0.57735f * b
            val m3b_c = 0.57735f * g - 0.57735f * r
            val m3b_k = ColorVector(m3b_a, m3b_b, m3b_c)
            val m3b = m4.a.t(m3b_k, u3b)

            val m3c = m4.a.t(m4.a.t(w, 0.57735f * r + 0.57735f * g + 0.57735f * b), 1f - u3a)

            val ret = m4.a.o(m4.a.o(m3a, m3b), m3c)

            return Color.rgb(ret.r, ret.g, ret.b)
        }

        @JvmStatic
        fun lenientFormat(
                template: String, vararg args: Any?): String {
                @Suppress("UNCHECKED_CAST")
                val values = args as Array<Any?>
                val len = values.size

                for (i in values.indices) {
                    values[i] = lenientToString(values[i])
                }

                // The capacity assumes about 16 characters per argument, which saves regrowing the
                // builder in common cases.
                val builder = StringBuilder(template.length + 16 * len)
                var templateStart = 0
                var i = 0
                while (i < len) {
                    val placeholderStart = template.indexOf("%s", templateStart)
                    // If there are fewer %s than arguments, the loop stops here. If there are more
                    // %s than arguments, the extra %s stay in the output as literal text. Example:
                    // "%s and %s" with only "a" gives "a and %s".
                    if (placeholderStart == -1) {
                        break
                    }
                    builder.append(template, templateStart, placeholderStart)
                    builder.append(values[i++])
                    templateStart = placeholderStart + 2
                }
                builder.append(template, templateStart, template.length)

                // if we run out of placeholders, append the extra args in square braces
                if (i < len) {
                    builder.append(" [")
                    builder.append(values[i++])
                    while (i < len) {
                        builder.append(", ")
                        builder.append(values[i++])
                    }
                    builder.append(']')
                }
                return builder.toString()
            }

        private fun lenientToString(o: Any?): String? {
            // A toString that throws does not stop the formatting. It is logged at WARNING and
            // replaced by "<Class@hexhash threw ExceptionClass>".
            return if (o == null) {
                "null"
            } else try {
                o.toString()
            } catch (e: Exception) {
                // Default toString() behavior - see Object.toString()
                val objectToString =
                    o.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(o))
                Logger.getLogger("com.google.common.base.Strings")
                    .logp(
                        Level.WARNING,
                        "com.google.common.base.Strings",
                        "lenientToString",
                        "Exception during lenientFormat for $objectToString",
                        e
                    )
                "<$objectToString threw ${e.javaClass.name}>"
            }
        }
    }

    /** The call sites' name for the logger: `c_2.a_4.C(level, msg)` goes to [logger]. */
    object a_4 {
        /**
         * Unlike logVerbose and m, these skip checkInitialized, so a call before init fails on the
         * lateinit logger itself.
         */
        @JvmStatic
        fun C(level: Int, msg: String) = logger.C(level, msg)

        @JvmStatic
        fun log(level: Int, msg: String) = logger.log(level, msg)
    }
}
