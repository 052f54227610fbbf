/*
 * Collects static helpers in the companion of an abstract class. They cover JSON merging and
 * editing, trace sections, a main-thread assertion, media file and MIME lookups, dialog
 * custom-view access, reading a finished Future, and reflective application of interpolated values
 * to a View. The helpers work independently, except that the color branches of applyAnimationValue
 * pack their channels through clampColorChannel.
 */
package app.util2

import android.content.Context
import android.database.Cursor
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import android.os.Trace
import android.provider.MediaStore
import android.view.View
import androidx.constraintlayout.widget.ConstraintAttribute
import androidx.constraintlayout.widget.ConstraintAttribute.AttributeType
import app.model.onnx.Option
import checks.StateChecks
import com.bumptech.glide.c_2
import dialog.ActionDialog
import dialog.dialogLayout
import dialog.getContentLayout
import dialog.getCustomView
import dialog.properties
import dialog.update
import mediautil.MediaUtils
import org.json.JSONException
import org.json.JSONObject
import photo.adjust.AdjustStrings
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale
import java.util.concurrent.Future

abstract class CommonUtils {
    init {
        Option.none
    }

    companion object {
        @JvmField
        var initialized: Boolean = false

        @JvmField
        var sharedInstance: VendorHelper? = null

        @JvmStatic
        fun mergeJson(json1: JSONObject?, json2: JSONObject?): JSONObject {
            // Keys from json2 overwrite equal keys from json1, e.g. {a:1,b:2} with {b:3} gives
            // {a:1,b:3}. Null inputs are skipped, and two nulls give an empty object.
            val result: JSONObject = JSONObject()
            try {
                val jsonObjects: Array<JSONObject?> = arrayOf<JSONObject?>(json1, json2)
                for (json in jsonObjects) {
                    if (json != null) {
                        val keys = json.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            result.put(key, json.get(key))
                        }
                    }
                }
            } catch (e: JSONException) {
                // On a JSONException, the keys copied so far are still returned.
                MediaUtils.stackTraceToString(e)
            }
            return result
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun putBoolean(json: JSONObject?, key: String?, value: Boolean?) {
            // A null value removes the key instead of storing JSON null; json must be non-null or
            // !! throws NullPointerException.
            if (value == null) {
                json!!.remove(key)
            } else {
                json!!.put(key, value)
            }
        }

        @JvmStatic
        fun beginTrace(sectionName: String?) {
            // Android's Trace.beginSection rejects names longer than 127 characters, so longer
            // names are cut to their first 127.
            Trace.beginSection(if (sectionName!!.length > 127) sectionName.substring(0, 127) else sectionName)
        }

        @JvmStatic
        fun checkMainThread() {
            // Compares the main looper's thread with the calling thread by identity and hands the
            // result to StateChecks.check along with the message.
            StateChecks.check("Not in application's main thread", (Looper.getMainLooper().thread === Thread.currentThread()))
        }

        // Branch-free clamp of the channel to 0..255.
        @JvmStatic
        fun clampColorChannel(channel: Int): Int {
            // For -7, the sign mask clears the channel, so offset is -255, which the second mask
            // keeps, giving 0. For 300, offset 45 is non-negative, the second mask zeroes it, and
            // 255 comes back. For 100, offset -155 is kept and 100 is returned.
            val offset = (channel and (channel shr 31).inv()) - 255
            return (offset and (offset shr 31)) + 255
        }

        @JvmStatic
        fun getUriForFile(context: Context, fileName: String, imageFile: File, cacheDirPath: String?): Uri? {
            // canRead is also false for a missing file, so both checks must pass before saving;
            // use closes the stream once saveMediaToGallery returns.
            if (imageFile.canRead() && imageFile.exists()) {
                FileInputStream(imageFile).use { fis ->
                    return MediaUtils.saveMediaToGallery(fis, context, fileName, cacheDirPath)
                }
            }
            // Reached only when the file cannot be read; the path goes into the log line and null
            // is returned.
            val message = "check: read file error: " + imageFile
            val logLine = "ImageExt - " + message
            c_2.b()
            c_2.a_4.C(5, logLine)
            return null
        }


        @JvmStatic
        fun updateCustomViewLayout(dialog: ActionDialog, height: Int?) {
            // Sets the no-vertical-padding property to false before updating the content layout
            // with the given height.
            dialog.properties.put("md.custom_view_no_vertical_padding", false)
            dialog.dialogLayout.getContentLayout().update(height, null, false, false, false)
        }

        @JvmStatic
        fun getCustomView2(actionDialog: ActionDialog): View {
            val customView = actionDialog.dialogLayout.getContentLayout().getCustomView()
            // Only a dialog that was given a custom view has one here; any other dialog fails
            // fast.
            if (customView == null) {
                throw IllegalStateException("You have not setup this dialog as a customView dialog.")
            }
            return customView
        }

        @JvmStatic
        fun awaitFuture(f: Future<*>) {
            // The future must already be complete, so get() is not expected to block; an
            // unfinished future is a caller error.
            if (!f.isDone) {
                throw IllegalStateException(AdjustStrings.format("Future was expected to be done: %s", f))
            }
            var interrupted = false
            // get() is retried after an interrupt. The interrupt is remembered and the thread's
            // flag is restored before returning or rethrowing, so callers still see it.
            while (true) {
                try {
                    f.get()
                } catch (ignored: InterruptedException) {
                    interrupted = true
                    continue
                } catch (e: Throwable) {
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                    throw e
                }
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
                return
            }
        }

        @JvmStatic
        fun getFilePathFromUri(context: Context, uri: Uri): String? {
            var cursor: Cursor? = null
            try {
                val projection = arrayOf<String>(MediaStore.Images.Media.DATA)
                cursor = context.contentResolver.query(uri, projection, null, null, null)
                // Reads the DATA column of the first row only; a null cursor or an empty result
                // gives null.
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    val filePath: String? = cursor.getString(columnIndex)
                    return filePath
                }
            } finally {
                // Runs both for the return inside try and for the fall-through, so the cursor is
                // closed on every path.
                cursor?.close()
            }
            return null
        }

        @JvmStatic
        fun getMimeType(filePath: String): String? {
            // Locale.ROOT keeps lowercasing independent of the device locale, so "PHOTO.JPG" maps
            // to image/jpeg. Only the suffix is checked, and unknown suffixes give null.
            val lowerPath: String = filePath.lowercase(Locale.ROOT)
            return if (lowerPath.endsWith(".png")) "image/png" else if (lowerPath.endsWith(".jpg") || lowerPath.endsWith(
                    ".jpeg"
                )
            ) "image/jpeg" else if (lowerPath.endsWith(".webp")) "image/webp" else if (lowerPath.endsWith(
                    ".gif"
                )
            ) "image/gif" else if (lowerPath.endsWith(".mp4")) "video/mp4" else null
        }

        @JvmStatic
        fun applyAnimationValue(animatedProperty: ConstraintAttribute, view: View, value: FloatArray?) {
            val viewClass: Class<out View?> = view.javaClass
            // The setter is found by name, "set" followed by animatedProperty.b.
            // animatedProperty.c picks the parameter type.
            val methodName: String =
                "set" + animatedProperty.b
            try {
                when (animatedProperty.c) {
                    AttributeType.INT_TYPE -> {
                        // Integer setters get value[0] truncated toward zero, so 2.9 becomes 2.
                        viewClass.getMethod(methodName, Int::class.javaPrimitiveType)
                            .invoke(view, value!![0].toInt())
                    }

                    AttributeType.FLOAT_TYPE -> {
                        viewClass.getMethod(methodName, Float::class.javaPrimitiveType)
                            .invoke(view, value!![0])
                    }

                    AttributeType.COLOR_DRAWABLE_TYPE -> {
                        val method: Method =
                            viewClass.getMethod(methodName, Drawable::class.java)
                        // value holds r, g, b and a in that order. Alpha is scaled linearly, while
                        // r, g and b are first raised to the power 0.4545…, then every channel is
                        // clamped and packed as ARGB. For r=g=b=0.5 and a=1, each color becomes
                        // 186 (0.5^0.4545 ≈ 0.7297) and alpha becomes 255.
                        val r: Float = value!![0]
                        val g: Float = value[1]
                        val b: Float = value[2]
                        val a: Float = value[3]
                        method.invoke(
                            view,
                            ColorDrawable().also({ colorDrawable: ColorDrawable ->
                                colorDrawable.setColor(
                                    (clampColorChannel(
                                        (255.0f * a).toInt()
                                    ) shl 24) or (clampColorChannel(
                                        (255.0f * Math.pow(r.toDouble(), 0.45454545454545453).toFloat()).toInt()
                                    ) shl 16) or (clampColorChannel(
                                        (255.0f * Math.pow(g.toDouble(), 0.45454545454545453).toFloat()).toInt()
                                    ) shl 8) or clampColorChannel(
                                        (255.0f * Math.pow(b.toDouble(), 0.45454545454545453).toFloat()).toInt()
                                    )
                                )
                            })
                        )
                    }

                    AttributeType.COLOR_TYPE -> {
                        // Same packing as the drawable branch, but the int goes straight to the
                        // setter; r=g=b=1 with a=0.5 gives 0x7FFFFFFF, since 127.5 truncates to
                        // 127.
                        val method: Method = viewClass.getMethod(methodName, Int::class.javaPrimitiveType)
                        val r: Float = value!![0]
                        val g: Float = value[1]
                        val b: Float = value[2]
                        val a: Float = value[3]
                        method.invoke(
                            view, (clampColorChannel(
                                (255.0f * a).toInt()
                            ) shl 24) or (clampColorChannel(
                                (255.0f * Math.pow(r.toDouble(), 0.45454545454545453).toFloat()).toInt()
                            ) shl 16
                                    ) or (clampColorChannel((255.0f * Math.pow(g.toDouble(), 0.45454545454545453).toFloat()).toInt()) shl 8
                                    ) or clampColorChannel((255.0f * Math.pow(b.toDouble(), 0.45454545454545453).toFloat()).toInt())
                        )
                    }

                    AttributeType.STRING_TYPE -> {
                        // This exception is not one of those caught below, so it reaches the
                        // caller.
                        throw RuntimeException("unable to interpolate strings " + animatedProperty.b)
                    }

                    AttributeType.BOOLEAN_TYPE -> {
                        // Values above 0.5 map to true; exactly 0.5 maps to false.
                        viewClass.getMethod(methodName, Boolean::class.javaPrimitiveType)
                            .invoke(view, value!![0] > 0.5f)
                    }

                    AttributeType.DIMENSION_TYPE -> {
                        viewClass.getMethod(methodName, Float::class.javaPrimitiveType)
                            .invoke(view, value!![0])
                    }

                    else -> {}
                }
            } catch (e: NoSuchMethodException) {
                // A missing or inaccessible setter only has its stack trace printed, so the view
                // keeps its old value.
                MediaUtils.getViewResourceName(view)
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                MediaUtils.getViewResourceName(view)
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }

        // Murmur3-style mixing of a single 32-bit block.
        @JvmStatic
        fun scrambleHash(hash: Int): Int {
            // Multiplying as Long and then taking toInt keeps the low 32 bits, the same result as
            // wrapping Int multiplication; hash 0 stays 0.
            return (Integer.rotateLeft((hash * -862048943L).toInt(), 15) * 461845907L).toInt()
        }

        @JvmStatic
        fun indexOfValue(metadata: Int): Int {
            // The values run 1..6, so metadata 0..5 returns metadata+1, e.g. 3 gives 4. Anything
            // else, such as 6 or -1, falls through to 1, the same result as for 0.
            for (index in 0..5) {
                val value: Int = intArrayOf(
                    1, 2, 3, 4, 5, 6
                )[(index + 1) - 1]
                if (value - 1 == metadata) {
                    return value
                }
            }
            return 1
        }
    }
}
