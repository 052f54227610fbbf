/*
 * Mostly independent static helpers held in the companion of an abstract LifecycleCallback whose
 * onStart and onStop do nothing. saveAppLocales and loadAppLocales share one private file, named
 * after the appcompat locales record. Saving writes a single locales element whose
 * application_locales attribute holds the string, and loading reads that attribute back. An empty
 * string is never kept: saving it deletes the file, and a load that finds nothing deletes it too.
 */
package app.util3

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.net.Uri
import android.text.TextUtils
import android.util.Xml
import callbacks.LifecycleCallback
import okhttp3.internal.toHexString
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import telemetry.EnumEntriesFactory
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

abstract class AppUtils : LifecycleCallback {
    companion object {
        @JvmField
        var cachedFlag: Boolean? = null

        /**
         * Reads the trade_token value from the result={...} segment of a ';'-separated result string.
         */
        @JvmStatic
        fun extractTradeToken(resultStr: String?): String? {
            // Stays null for null or empty input, or when no segment holds a trade_token key. For
            // resultStatus={9000};result={a=1&trade_token="abc"}, the body a=1&trade_token="abc"
            // yields abc; an unquoted trade_token=abc yields the same.
            var tradeToken: String? = null
            if (!TextUtils.isEmpty(resultStr)) {
                val resultArr = resultStr!!.split(";").toTypedArray()
                // The break only leaves the inner key loop, so when several result={...} segments
                // carry a token, the last one wins.
                for (subResult in resultArr) {
                    if (subResult.startsWith("result={") && subResult.endsWith("}")) {
                        val resultBody = subResult.substring("result={".length, subResult.length - "}".length)
                        val keyValueArr = resultBody.split("&").toTypedArray()
                        for (keyValue in keyValueArr) {
                            // The quoted form is tested first; a value with an opening quote but
                            // no closing one falls to the next branch and keeps its leading quote.
                            if (keyValue.startsWith("trade_token=\"") && keyValue.endsWith("\"")) {
                                tradeToken = keyValue.substring("trade_token=\"".length, keyValue.length - "\"".length)
                                break
                            } else if (keyValue.startsWith("trade_token=")) {
                                tradeToken = keyValue.substring("trade_token=".length)
                                break
                            }
                        }
                    }
                }
            }
            return tradeToken
        }

        @JvmStatic
        fun checkArgument(errorMessage: String, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        @JvmStatic
        fun checkNotEmpty(str: String?, errorMessage: String) {
            // Null fails here with NullPointerException before the emptiness check, so the two
            // failures throw different exception types with the same message.
            checkNotNull(str, errorMessage)
            checkArgument(errorMessage, !TextUtils.isEmpty(str))
        }

        @JvmStatic
        fun checkNotNull(reference: Any?, errorMessage: String) {
            if (reference == null) {
                throw NullPointerException(errorMessage)
            }
        }

        @JvmStatic
        fun checkOptionalNotEmpty(
            str: String?,
            errorMessage: String
        ) {
            // Null is accepted, but an empty string throws IllegalArgumentException.
            if (str != null) {
                checkNotEmpty(str, errorMessage)
            }
        }

        @JvmStatic
        fun getVideoAndAudioCodecs(): Pair<ArrayList<MediaCodecInfo>, ArrayList<MediaCodecInfo>> {
            var videoCodecList = ArrayList<MediaCodecInfo>()
            var audioCodecList = ArrayList<MediaCodecInfo>()
            val codecList = MediaCodecList(MediaCodecList.REGULAR_CODECS)
            val codecInfoArray = codecList.codecInfos
            for (codecInfo in codecInfoArray) {
                // Only encoders count, and alias entries are skipped.
                if (codecInfo.isEncoder && !codecInfo.isAlias) {
                    val key = "getVideoAndAudioCodecList codecInfo: ${EnumEntriesFactory.describe(codecInfo)}"
                    com.bumptech.glide.c_2.b()
                    com.bumptech.glide.c_2.a_4.C(3, "CodecCreateHelper - $key")

                    // A codec is added to the video list for each supported type starting with
                    // video/avc and to the audio list for each type starting with audio, so one
                    // codec can appear in both lists or more than once in one.
                    for (type in codecInfo.getSupportedTypes()) {
                        if (type.startsWith("video/avc", false)) {
                            videoCodecList.add(codecInfo)
                        } else if (type.startsWith("audio", false)) {
                            audioCodecList.add(codecInfo)
                        }
                    }
                }
            }
            return Pair(videoCodecList, audioCodecList)
        }

        @JvmStatic
        fun mapFileToBuffer(
            context: Context,
            uri: Uri?
        ): MappedByteBuffer? {
            return try {
                // A null uri throws NullPointerException from the !! and is not caught; a missing
                // file or any other IOException yields null instead.
                val fileDescriptor = context.contentResolver.openFileDescriptor(uri!!, "r", null)
                if (fileDescriptor != null) {
                    fileDescriptor.use { fileDescriptor ->
                        FileInputStream(fileDescriptor.fileDescriptor).use { inputStream ->
                            val fileChannel = inputStream.channel
                            // The whole file is mapped read-only from offset 0; the mapping stays
                            // usable after use closes the stream and descriptor, because a mapped
                            // buffer does not depend on its channel staying open.
                            val map =
                                fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size())
                            return map
                        }
                    }
                } else {
                    null
                }
            } catch (e: IOException) {
                null
            }
        }

        /**
         * Stores a String into XML
         *
         * @param locales App's locales String
         */
        @JvmStatic
        fun saveAppLocales(context: Context, locales: String) {
            // An empty string removes the record rather than writing an empty attribute, which
            // matches loadAppLocales treating empty as no saved value.
            if (locales == "") {
                context.deleteFile(
                    "androidx.appcompat.app" +
                            ".AppCompatDelegate" +
                            ".application_locales_record_file"
                )
                return
            }
            val os: FileOutputStream
            os = try {
                context.openFileOutput(
                    ("androidx.appcompat.app"
                            + ".AppCompatDelegate"
                            + ".application_locales_record_file"),
                    Context.MODE_PRIVATE
                )
            } catch (e: FileNotFoundException) {
                return
            }
            val serializer = Xml.newSerializer()
            // Writes one locales element with the application_locales attribute after a UTF-8
            // declaration; any serializer failure is swallowed and the stream is still closed.
            try {
                serializer.setOutput(os, null)
                serializer.startDocument("UTF-8", true)
                serializer.startTag(null, "locales")
                serializer.attribute(null, "application_locales", locales)
                serializer.endTag(null, "locales")
                serializer.endDocument()
            } catch (ignored: Exception) {
            } finally {
                try {
                    os.close()
                } catch (ignored: IOException) {
                }
            }
        }

        @JvmStatic
        fun playAnimatorsTogether(
            set: AnimatorSet,
            items: ArrayList<Animator>
        ) {
            // Finds the latest end time among the animators: delay 100 plus duration 300 gives
            // 400, and duration 500 with no delay gives 500, so maxDuration ends at 500.
            var maxDuration: Long = 0
            val itemCount = items.size
            for (i in 0 until itemCount) {
                val anim = items[i]
                maxDuration = Math.max(
                    maxDuration,
                    anim.startDelay + anim.duration
                )
            }
            // A do-nothing animator from 0 to 0 lasting maxDuration is put first in the caller's
            // list, which is changed in place, so the set runs at least as long as its longest
            // member; an empty list gives a duration of 0.
            val anim =
                ValueAnimator.ofInt(0, 0)
            anim.duration = maxDuration
            items.add(0, anim)
            set.playTogether(items)
        }

        @JvmStatic
        fun loadAppLocales(context: Context): String {
            var stored = ""
            val inputStream: FileInputStream
            inputStream = try {
                context.openFileInput(
                    ("androidx.appcompat.app" + ".AppCompatDelegate" + ".application_locales_record_file")
                )
            } catch (e: FileNotFoundException) {
                // There is no saved locale list
                return stored
            }
            try {
                val xmlPullParser =
                    Xml.newPullParser()
                xmlPullParser.setInput(inputStream, "UTF-8")
                // This is the depth before the first next call; the loop ends at the end of the
                // document or at an end tag back at this depth.
                val depth = xmlPullParser.depth
                var type: Int
                while (xmlPullParser.next().also { type = it } != XmlPullParser.END_DOCUMENT
                    && (type != XmlPullParser.END_TAG || xmlPullParser.depth > depth)
                ) {
                    //Find the first child with the tag "locales"
                    if (type == XmlPullParser.END_TAG
                        || type == XmlPullParser.TEXT
                    ) {
                        continue
                    } else if ("locales" == xmlPullParser.name) {
                        //Locales found
                        stored = xmlPullParser.getAttributeValue(null, "application_locales")
                        break
                    }
                }
            } catch (ignored: XmlPullParserException) {
            } catch (ignored: IOException) {
            } finally {
                try {
                    inputStream.close()
                } catch (ignored: IOException) {
                }
            }
            // Empty covers both a missing locales element and a read or parse error, so an
            // unreadable record file is deleted.
            if (stored.isEmpty()) {
                context.deleteFile(
                    ("androidx.appcompat.app"
                            + ".AppCompatDelegate"
                            + ".application_locales_record_file")
                )
            }
            return stored
        }

        @JvmStatic
        fun toHexString0x(i: Int): String {
            // The hex text carries no prefix, so it is left-padded with zeros to eight digits: 255
            // gives ff and then 0x000000ff, while -1 already gives eight digits, ffffffff, and
            // needs no padding.
            val hexString = i.toHexString()
            if (hexString.startsWith("0x", false)) {
                return hexString
            }
            val builder = StringBuilder()
            for (j in 0 until 8 - hexString.length) {
                builder.append("0")
            }
            builder.append(hexString)
            return "0x$builder"
        }

    }

    override fun onStart() {}

    override fun onStop() {}

}
